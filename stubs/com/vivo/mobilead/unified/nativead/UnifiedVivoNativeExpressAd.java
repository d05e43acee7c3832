// Stand-in for the vivo ad SDK: a native express (template) ad.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends BaseAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    /**
     * This stub never calls onAdShow, unlike the real SDK, which reports when the ad is shown.
     */
    @Override
    protected void onReady() {
        final VivoNativeExpressView[] view = new VivoNativeExpressView[1];
        view[0] = new VivoNativeExpressView(activity, adParams.getPositionId(), "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(view[0]);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(view[0]);
            }
        });
        listener.onAdReady(view[0]);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
