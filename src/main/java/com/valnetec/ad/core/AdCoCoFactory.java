package com.valnetec.ad.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdLog;

/**
 * A channel's factory: inits its SDKs and lists its builders.
 */
public abstract class AdCoCoFactory {
    /**
     * Set only when the main activity is created; null until then.
     */
    public static Activity mainActivity;
    // Laid over the main activity's content; builders add their containers to it
    public static FrameLayout adRootView;

    /**
     * The game's activity, named by the config's main_activity.
     */
    public static Class getMainActivity() {
        // A missing main_activity key makes forName throw too, so it also ends in null.
        try {
            return Class.forName((String) AdAppContextInterface.appConfig.get("main_activity"));
        } catch (Exception e) {
            AdLog.e(AdCoCoFactory.class, "main activity not found: " + e);
            return null;
        }
    }

    public abstract void platformInit();

    public abstract void initYy();

    protected abstract AdCoCoBuilder[] builders();

    /**
     * A new builder whose getBid() matches the slot's bid, or null.
     */
    public AdCoCoBuilder createBuilder(String bid) {
        // With VivoAdCoCoFactory, builders() makes fresh instances each call, so slots sharing a
        // bid never share a builder; the first match wins.
        for (AdCoCoBuilder builder : builders()) {
            if (builder.getBid().equals(bid)) {
                return builder;
            }
        }
        return null;
    }
}
