/*
 * Loads a vivo splash ad for the slot's pos_id on the activity given to init. As soon as the SDK
 * reports it ready, the ad view becomes the activity's whole content. Skip, time-over and a failed
 * load all go through hidden, which finishes the splash activity and starts the config's main
 * activity. Clicks are only logged.
 */
package com.valnetec.ad.vivo.builder;

import android.content.Intent;
import android.view.View;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.utils.AdLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Splash slot: shows the ad on the splash activity as soon as it is ready; skip, time-over or a
 * failure finish the splash and open the main activity.
 */
public class SplashAdBuilder extends AdCoCoBuilder {
    private View adView;

    @Override
    public boolean requireLoad() {
        // True until the SDK delivers a view, and true again once hidden has cleared it.
        return adView == null;
    }

    @Override
    public void load() {
        AdParams adParams = new AdParams.Builder(getAdPosID()).build();
        // The ad object isn't kept; only the listener carries the outcome back.
        new UnifiedVivoSplashAd(activity, splashAdListener, adParams).loadAd();
    }

    protected UnifiedVivoSplashAdListener splashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View view) {
            AdLog.d(LOG, "onAdReady");
            adView = view;
            // Shows at once rather than waiting for a caller, so load alone puts the ad on screen.
            show();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            AdLog.e(LOG, "onAdFailed:" + vivoAdError);
            hidden();
        }

        @Override
        public void onAdClick() {
            AdLog.d(LOG, "onAdClick");
        }

        @Override
        public void onAdSkip() {
            AdLog.d(LOG, "onAdSkip");
            hidden();
        }

        @Override
        public void onAdTimeOver() {
            AdLog.d(LOG, "onAdTimeOver");
            hidden();
        }
    };

    @Override
    public void show() {
        if (adView != null) {
            activity.setContentView(adView);
        }
    }

    @Override
    public void hidden() {
        adView = null;
        activity.finish();
        // The config's main_activity must name a loadable class; otherwise getMainActivity logs
        // the error and returns null.
        activity.startActivity(new Intent(activity, AdCoCoFactory.getMainActivity()));
    }

    @Override
    public String getBid() {
        return "100";
    }
}
