// Stand-in for the vivo ad SDK: an ad's view, a solid block labelled with its pos id and one small control.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {

    /**
     * This stub draws a solid block labelled with the pos id, while the real view renders the
     * content of the ad it was served.
     */
    public VivoNativeExpressView(Context context, String posId, String control,
                                 View.OnClickListener onTap, View.OnClickListener onControl) {
        super(context);
        setBackgroundColor(0xFF3949AB);
        setOnClickListener(onTap);
        TextView label = new TextView(context);
        label.setText("Ad " + posId);
        label.setTextColor(Color.WHITE);
        label.setPadding(48, 48, 48, 48);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF212121);
        button.setPadding(12, 6, 12, 6);
        button.setOnClickListener(onControl);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setMediaListener(MediaListener mediaListener) {
        // No video in the stand-in's ads
    }
}
