// Stand-in for the vivo union (account) SDK: logs in the local account of this machine.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class VivoUnionSDK {
    private static String appId;
    private static VivoAccountCallback callback;

    public static void initSdk(Context context, String id) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        callback = accountCallback;
    }

    /**
     * Reports the local user as logged in; without an init the login is cancelled.
     */
    public static void login(Activity activity) {
        if (appId == null) {
            callback.onVivoAccountLoginCancel();
            return;
        }
        String name = System.getProperty("user.name");
        String openId = UUID.nameUUIDFromBytes((appId + "/" + name).getBytes()).toString();
        callback.onVivoAccountLogin(name, openId, UUID.randomUUID().toString());
    }
}
