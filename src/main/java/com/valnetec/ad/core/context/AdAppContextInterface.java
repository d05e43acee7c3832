package com.valnetec.ad.core.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;

import java.util.Map;

/**
 * The app: inits the manager and follows the activities for the ad root view and isFront.
 */
public class AdAppContextInterface extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by AdCoCoManager.init from the config's top level; null until then.
     */
    public static Map<String, Object> appConfig;
    // True while an activity of the app is resumed
    public static boolean isFront;

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is read before callbacks register, since onActivityCreated needs
        // main_activity.
        AdCoCoManager.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Made before the game's onCreate inits its builders, laid once its content is set
        if (activity.getClass() == AdCoCoFactory.getMainActivity()) {
            AdCoCoFactory.mainActivity = activity;
            // A new root on each creation, so a recreated main activity gets a fresh one.
            AdCoCoFactory.adRootView = new FrameLayout(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isFront = true;
        // The parent check stops a second add on each later resume.
        if (activity == AdCoCoFactory.mainActivity && AdCoCoFactory.adRootView.getParent() == null) {
            activity.addContentView(AdCoCoFactory.adRootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing any activity clears it, so between two of the app's activities it reads false
        // until the next resume.
        isFront = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
