/*
 * Reads adcoco.json from the app's assets and stores its top-level keys as the shared app config.
 * It creates the factory class the config names, then asks that factory for one builder for each
 * entry under "slots", keyed by the slot's name. Each builder gets its own slot's key map as its
 * config. All of this lives in static fields, so init must run before any lookup. The user's
 * consent flag is kept apart, in private shared preferences.
 */
package com.valnetec.ad.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the config, creates the factory and one builder a slot, and keeps the user's consent.
 */
public class AdCoCoManager {
    private static final String CONFIG = "adcoco.json";
    public static Context context;
    private static AdCoCoFactory adCoCoFactory;
    private static final Map<String, AdCoCoBuilder> builders = new HashMap<>();

    public static void init(Context appContext) {
        context = appContext;
        // State is reset first, so a repeated or failed init leaves no factory or builders from an
        // earlier run.
        adCoCoFactory = null;
        builders.clear();
        try {
            InputStream in = appContext.getAssets().open(CONFIG);
            JSONObject root = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            AdAppContextInterface.appConfig = toMap(root);
            // Reflection: the "factory" value must name a class with a public no-argument
            // constructor that extends AdCoCoFactory.
            adCoCoFactory = (AdCoCoFactory) Class.forName(root.getString("factory")).newInstance();
            JSONObject slots = root.getJSONObject("slots");
            Iterator<String> keys = slots.keys();
            while (keys.hasNext()) {
                String slot = keys.next();
                Map<String, Object> config = toMap(slots.getJSONObject(slot));
                // String.valueOf turns a missing bid into the text null instead of throwing; a
                // slot whose bid no builder claims stays out of the map.
                AdCoCoBuilder builder = adCoCoFactory.createBuilder(String.valueOf(config.get("bid")));
                if (builder != null) {
                    builder.config = config;
                    builders.put(slot, builder);
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop. Slots stored before it keep their builders, and later
            // ones are lost.
            AdLog.e(AdCoCoManager.class, "config error: " + e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values stay as JSON returns them, such as numbers, strings or nested JSONObjects;
            // AdConfig later parses them from their text.
            map.put(key, json.get(key));
        }
        return map;
    }

    public static AdCoCoFactory getAdCoCoFactory() {
        return adCoCoFactory;
    }

    public static AdCoCoBuilder getAdCoCoBuilder(String slot) {
        return builders.get(slot);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("adcoco", Context.MODE_PRIVATE);
    }

    public static boolean isUserAgree(Context context) {
        // Defaults to false, so a fresh install counts as not agreed until userAgree has run.
        return preferences(context).getBoolean("user_agree", false);
    }

    public static void userAgree(Context context) {
        preferences(context).edit().putBoolean("user_agree", true).apply();
    }
}
