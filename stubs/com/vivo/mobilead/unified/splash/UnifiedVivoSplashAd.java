// Stand-in for the vivo ad SDK: a splash ad with a skip control that times out after a few seconds.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedVivoSplashAd extends BaseAd {
    private static final long SHOW_MILLIS = 5000;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onReady() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        listener.onAdReady(new VivoNativeExpressView(activity, adParams.getPositionId(), "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        }));
        handler.postDelayed(timeOver, SHOW_MILLIS);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
