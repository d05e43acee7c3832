/*
 * Base class for template (express) native ads: it loads a view through UnifiedVivoNativeExpressAd
 * and shows it inside a layout that a subclass supplies, refreshing it on a timer. init adds a
 * full-size container to the shared ad root. load builds AdParams from config and requests an ad
 * on the main thread, and the listener keeps the ready view in expressView, which requireLoad
 * checks. show places that view through refreshView, clears it so a new load is requested, and
 * starts a timer that swaps in the next ready view while the app is in front. hidden stops the
 * timer and empties the container.
 */
package com.valnetec.ad.vivo.builder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.extend.DisplayUtil;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.vivo.R;
import com.valnetec.common.ApkUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractNativeTemplateAdBuilder extends AdCoCoBuilder {
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * Latest ready ad view not yet shown; null means a load is needed.
     */
    private VivoNativeExpressView expressView;
    protected ViewGroup mContainer;
    /**
     * Refresh timer created by show and cancelled by stopRefresh; it is null when no refresh is
     * running.
     */
    private Timer timer;
    @Override
    public void init(Activity activity) {
        super.init(activity);
        // A new container is made on the first init, or whenever init gets an activity other than
        // the factory's main activity; a repeat init with the main activity reuses the existing
        // container.
        if (mContainer == null || activity != AdCoCoFactory.mainActivity) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mContainer = new FrameLayout(activity);
            AdCoCoFactory.adRootView.addView(mContainer, lp);
        }
    }

    @Override
    public boolean requireLoad() {
        // True until onAdReady delivers a view, and true again once show or a refresh has used
        // that view.
        return expressView == null;
    }

    @Override
    public void load() {
        final AdParams.Builder builder = new AdParams.Builder(getAdPosID());
        // video_policy defaults to 1. show_width and show_height default to -1 and are passed
        // unchanged here, while viewExtend reads the same keys as dp floats and applies them only
        // when they are positive.
        int video_policy = AdConfig.intValue(config, "video_policy", 1);
        int show_width = AdConfig.intValue(config, "show_width", -1);
        int show_height = AdConfig.intValue(config, "show_height", -1);
        builder.setVideoPolicy(video_policy);
        builder.setNativeExpressWidth(show_width);
        builder.setNativeExpressHegiht(show_height);
        // The SDK ad object is created and loaded on the main thread; builder is final so the
        // posted task can use it.
        ApkUtils.runMainThread(new ApkUtils.RunMain() {
            @Override
            public void run() {
                nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), expressAdListener);
                nativeExpressAd.loadAd();
            }
        });
    }

    protected UnifiedVivoNativeExpressAdListener expressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            AdLog.d(LOG, "onAdReady");
            expressView = vivoNativeExpressView;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            AdLog.e(LOG, "onAdFailed:" + vivoAdError);
            // Clearing the view on failure makes requireLoad true again, so the next cycle
            // retries.
            expressView = null;
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            AdLog.d(LOG, "onAdClick");
            // 我们这里仅针对原生模板的广告特殊处理
            if (mContainer != null && mContainer.findViewById(R.id.coco_native_close) != null) {
                hidden();
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            AdLog.d(LOG, "onAdShow");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            AdLog.d(LOG, "onAdClose");
            hidden();
        }
    };

    protected MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            AdLog.d(LOG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            AdLog.d(LOG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            AdLog.d(LOG, "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            AdLog.e(LOG, "onVideoError:" + vivoAdError);
        }

        @Override
        public void onVideoCompletion() {
            AdLog.d(LOG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            AdLog.d(LOG, "onVideoCached");
        }
    };

    /**
     * Applies config to a freshly inflated layout. When mode_window is present it sets whether the
     * root is clickable and focusable, and so whether the layout takes touches itself; when the
     * key is absent the layout keeps its XML setting. The layout must contain coco_ad_root, which
     * is then positioned.
     */
    protected void viewExtend(View rootView) {
        ViewGroup layout = (ViewGroup) rootView;
        if (config.containsKey("mode_window")) {
            if (AdConfig.booleanValue(config, "mode_window", false)) {
                layout.setClickable(true);
                layout.setFocusable(true);
            } else {
                layout.setClickable(false);
                layout.setFocusable(false);
            }
        }
        layout = layout.findViewById(R.id.coco_ad_root);

        // Position settings apply only when coco_ad_root sits in a FrameLayout; under any other
        // parent it keeps its XML params.
        if (layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (layoutParams != null) {
                int show_pos_gravity = AdConfig.intValue(config, "show_pos_gravity", -1);
                if (show_pos_gravity > -1) {
                    layoutParams.gravity = show_pos_gravity;
                }
                // Side margins are raw pixels and are always overwritten, defaulting to 0. A
                // positive show_margin then replaces all four; for example show_pos_left 10 with
                // show_margin 8 gives a left margin of 8.
                int show_pos_bottom = AdConfig.intValue(config, "show_pos_bottom", 0);
                layoutParams.bottomMargin = show_pos_bottom;
                int show_pos_left = AdConfig.intValue(config, "show_pos_left", 0);
                layoutParams.leftMargin = show_pos_left;
                int show_pos_top = AdConfig.intValue(config, "show_pos_top", 0);
                layoutParams.topMargin = show_pos_top;
                int show_pos_right = AdConfig.intValue(config, "show_pos_right", 0);
                layoutParams.rightMargin = show_pos_right;

                int show_margin = AdConfig.intValue(config, "show_margin", 0);
                if (show_margin > 0) {
                    layoutParams.setMargins(show_margin, show_margin, show_margin, show_margin);
                }

                // Width and height are in dp and go through DisplayUtil.dip2px; a value of 0 or
                // less keeps the XML size.
                float show_width = AdConfig.floatValue(config, "show_width", 0.0F);
                if (show_width > 0) {
                    layoutParams.width = DisplayUtil.dip2px(activity, show_width);
                }
                float show_height = AdConfig.floatValue(config, "show_height", 0.0F);
                if (show_height > 0) {
                    layoutParams.height = DisplayUtil.dip2px(activity, show_height);
                }
            }
        }
    }

    protected void stopRefresh() {
        if (timer != null) {
            // cancel stops future runs, purge drops the cancelled task, and clearing the field
            // lets show create a fresh timer.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Synchronized because both show() and the timer task call it. Each call replaces the shown
     * view with the new one.
     */
    protected synchronized void refreshView() {
        if (expressView != null) {
            if (mContainer != null) {
                // A new layout is inflated on each refresh; removeAllViews below discards the
                // previous one together with its old ad view.
                View view = getAdView();
                viewExtend(view);
                expressView.setMediaListener(mediaListener);
                // buildAdView runs after viewExtend, so it gets a layout that is already
                // positioned.
                buildAdView(view);
                mContainer.removeAllViews();
                mContainer.addView(view);
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the close button and adds expressView into coco_native_layout. A layout without that
     * view gets no ad added, yet refreshView still replaces the container's content with it.
     */
    public void buildAdView(View rootView) {
        ViewGroup frameLayout = rootView.findViewById(R.id.coco_native_layout);
        if (frameLayout != null) {
            View close = rootView.findViewById(R.id.coco_native_close);
            if (close != null) {
                // The close button starts hidden; InterstitialNativeTemplateAdBuilder's missView
                // can show it later.
                close.setVisibility(View.GONE);
            }
            frameLayout.addView(expressView);
        }
    }

    @Override
    public void show() {
        refreshView();
        // Clearing the shown view makes requireLoad true, so the next load fetches the replacement
        // the timer will show.
        expressView = null;
        // 重复展示监听
        stopRefresh();
        // refresh_interval is in seconds: the default 30 gives 30000 ms, used both as the first
        // delay and as the period.
        int interval = AdConfig.intValue(config, "refresh_interval", 30) * 1000;
        if (interval <= 0) {
            // 0 turns refreshing off
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. It refreshes only while the app is in front and the
                // container still holds an ad, and it posts the view work to the main thread. If
                // no new ad has loaded since the last swap, refreshView does nothing and the
                // current ad stays.
                if (AdAppContextInterface.isFront && mContainer != null && mContainer.getChildCount() > 0) {
                    AdLog.d(LOG, "refresh ad");
                    ApkUtils.runMainThread(new ApkUtils.RunMain() {
                        @Override
                        public void run() {
                            refreshView();
                            expressView = null;
                        }
                    });
                }
            }
        }, interval, interval);
    }

    /**
     * Subclasses inflate their layout here. It must contain coco_ad_root, and it needs
     * coco_native_layout for the ad itself to appear.
     */
    public abstract View getAdView ();

    @Override
    public void hidden() {
        // expressView is left as it is, so a view that loaded before hiding can still be shown by
        // the next show.
        stopRefresh();
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }
}
