// Stand-in for the vivo ad SDK: its init; ads fail to load before it.
package com.vivo.mobilead.manager;

import android.content.Context;

public class VivoAdManager {
    private static String mediaId;

    public static void init(Context context, String id) {
        mediaId = id;
    }

    public static boolean isInit() {
        return mediaId != null && !mediaId.isEmpty();
    }
}
