/*
 * Reads config values leniently. A null map or a missing key gives the caller's default, and
 * anything else is parsed from its text, so JSON strings and numbers both work.
 */
package com.valnetec.ad.core.utils;

import com.valnetec.ad.core.AdCoCoBuilder;

import java.util.Map;

/**
 * Typed reads of the JSON config; a missing key gives the default, strings are parsed.
 */
public class AdConfig {

    public static boolean booleanValue(AdCoCoBuilder builder, String key, boolean def) {
        return builder == null ? def : booleanValue(builder.config, key, def);
    }

    public static boolean booleanValue(Map<String, Object> config, String key, boolean def) {
        Object value = config == null ? null : config.get(key);
        // Only text equal to "true", in any case, gives true; any other present value, such as
        // "yes", gives false, not the default.
        return value == null ? def : Boolean.parseBoolean(value.toString());
    }

    public static int intValue(Map<String, Object> config, String key, int def) {
        Object value = config == null ? null : config.get(key);
        // Parsed as a double, then truncated: 12, "12" and 12.9 all give 12, and non-numeric text
        // throws.
        return value == null ? def : (int) Double.parseDouble(value.toString());
    }

    public static float floatValue(Map<String, Object> config, String key, float def) {
        Object value = config == null ? null : config.get(key);
        return value == null ? def : Float.parseFloat(value.toString());
    }
}
