/*
 * Small Android helpers. One reads a string from the app's manifest meta-data, one locks the
 * screen orientation by name, and one runs a callback on the main thread.
 */
package com.valnetec.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class ApkUtils {

    public interface RunMain {
        void run();
    }

    public static String getAppMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app has no meta-data block, the key is absent, or the package
            // can't be found.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // "landscape" or "portrait"; anything else leaves it
    public static void setScreenOrientation(Activity activity, String orientation) {
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // At once on the main thread, else posted to it
    public static void runMainThread(final RunMain runMain) {
        // A call made on the UI thread runs before runMainThread returns. From any other thread
        // the callback only runs later, once the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runMain.run();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runMain.run();
                }
            });
        }
    }
}
