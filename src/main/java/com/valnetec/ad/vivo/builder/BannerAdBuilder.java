/*
 * Shows a banner from UnifiedVivoBannerAd in a full-width strip at the top or bottom of the shared
 * ad root. init creates the strip, once per activity, and builds AdParams from config. load
 * creates and loads the SDK banner on the main thread, and onAdReady keeps its view in adView,
 * which requireLoad and show depend on. show places adView centred in the strip. hidden, also
 * reached when the SDK reports a close, hides the strip, destroys the banner and clears both
 * references, so the next cycle loads again.
 */
package com.valnetec.ad.vivo.builder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.builder.BannerAdType;
import com.valnetec.ad.core.extend.DisplayUtil;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.common.ApkUtils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdBuilder extends AdCoCoBuilder implements BannerAdType {
    protected AdParams adParams;
    protected UnifiedVivoBannerAd vivoBannerAd;
    protected View adView;
    private FrameLayout mContainer;

    @Override
    public boolean requireLoad() {
        return adView == null;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Same rule as the template builders: a new strip is made on the first init or for an
        // activity other than the main one.
        if (mContainer == null || activity != AdCoCoFactory.mainActivity) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 默认底部
            int show_pos = AdConfig.intValue(config, "show_pos", 1);
            // show_pos 0 selects the top, and any other value, including the default 1, selects
            // the bottom.
            if (show_pos == 0) {
                lp.gravity = Gravity.TOP;
            } else {
                lp.gravity = Gravity.BOTTOM;
            }
            mContainer = new FrameLayout(activity);
            // addView below passes lp, which replaces these params, so the gravity and margin come
            // from lp.
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // show_margin is in dp and goes on the chosen side only; for example show_pos 0 with
            // show_margin 10 sets a top margin of 10 dp in pixels.
            float show_margin = AdConfig.floatValue(config, "show_margin", 0.0F);
            int margin = DisplayUtil.dip2px(activity, show_margin);
            if (show_pos == 0) {
                lp.topMargin = margin;
            } else {
                lp.bottomMargin = margin;
            }
            // The strip stays hidden until show has a ready view to put in it.
            mContainer.setVisibility(View.GONE);
            AdCoCoFactory.adRootView.addView(mContainer, lp);
        }

        // AdParams is built here rather than in load, so init must run before load, and config
        // changes take effect only at the next init.
        final AdParams.Builder builder = new AdParams.Builder(getAdPosID());
        // The SDK's own in-place refresh interval, in seconds, defaulting to 15.
        builder.setRefreshIntervalSeconds(AdConfig.intValue(config, "refresh_interval_seconds", 15));
        builder.setBackUrlInfo(new BackUrlInfo("", "我是 Banner 的 btn_Name"));
        adParams = builder.build();
    }

    @Override
    public void load() {
        ApkUtils.runMainThread(new ApkUtils.RunMain() {
            @Override
            public void run() {
                vivoBannerAd = new UnifiedVivoBannerAd(activity, adParams, adListener);
                vivoBannerAd.loadAd();
            }
        });
    }


    protected UnifiedVivoBannerAdListener adListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            AdLog.d(LOG, "onAdShow");
        }

        @Override
        public void onAdReady(View view) {
            AdLog.d(LOG, "onAdReady");
            // Only stores the view; the ad appears when show is next called.
            adView = view;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            AdLog.e(LOG, "onAdFailed:" + vivoAdError.toString());
            // adView is not cleared here, so a view that is already ready can still be shown; its
            // ad is kept too, so hidden() can destroy it.
            if (adView == null) {
                vivoBannerAd = null;
            }
        }

        @Override
        public void onAdClick() {
            AdLog.d(LOG, "onAdClick");
        }

        @Override
        public void onAdClose() {
            AdLog.d(LOG, "onAdClose");
            ApkUtils.runMainThread(new ApkUtils.RunMain() {
                @Override
                public void run() {
                    hidden();
                }
            });
        }
    };

    @Override
    public void show() {
        // Does nothing until both the strip exists and a ready view is stored.
        if (mContainer != null && adView != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
            try {
                // The banner wraps its content and is centred inside the full-width strip.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mContainer.addView(adView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                // If adding fails, both references are dropped, so requireLoad turns true and a
                // fresh banner is loaded.
                vivoBannerAd = null;
                adView = null;
            }
        }
    }

    @Override
    public void hidden() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (vivoBannerAd != null) {
            // The banner is destroyed before its reference is dropped, and adView is cleared so
            // requireLoad asks for a new one.
            vivoBannerAd.destroy();
        }
        adView = null;
        vivoBannerAd = null;
    }

    @Override
    public String getBid() {
        return "200";
    }
}
