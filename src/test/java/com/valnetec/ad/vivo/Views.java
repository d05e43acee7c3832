package com.valnetec.ad.vivo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds a shown view by its text, as a user finds what to tap.
 */
class Views {
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
