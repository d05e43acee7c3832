// Stand-in for the vivo ad SDK: a banner ad.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedVivoBannerAd extends BaseAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    /**
     * This stub never calls onAdShow, unlike the real SDK, which reports when the banner is shown.
     */
    @Override
    protected void onReady() {
        listener.onAdReady(new VivoNativeExpressView(activity, adParams.getPositionId(), "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose();
            }
        }));
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    public void destroy() {
        destroyed = true;
    }
}
