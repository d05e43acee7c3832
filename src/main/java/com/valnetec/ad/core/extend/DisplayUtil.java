/*
 * Turns dp into whole pixels by screen density, rounded: 8dp at density 1.5 gives 12.
 */
package com.valnetec.ad.core.extend;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
