// Stand-in for the vivo ad SDK: what its ads share; a load answers on the main thread.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;

public abstract class BaseAd {
    protected final Activity activity;
    protected final AdParams adParams;
    protected boolean destroyed;

    protected BaseAd(Activity activity, AdParams adParams) {
        this.activity = activity;
        this.adParams = adParams;
    }

    /**
     * Unlike the real SDK, which fetches an ad from its server, this stub answers from local
     * checks alone.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!VivoAdManager.isInit()) {
                    onFailed(new VivoAdError(40001, "ad sdk not init"));
                } else if (TextUtils.isEmpty(adParams.getPositionId())) {
                    onFailed(new VivoAdError(40002, "empty pos id"));
                } else {
                    onReady();
                }
            }
        });
    }

    protected abstract void onReady();

    protected abstract void onFailed(VivoAdError error);
}
