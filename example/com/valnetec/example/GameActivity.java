package com.valnetec.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdMissTouch;
import com.valnetec.ad.vivo.activity.PrivacyPolicyHelper;

/**
 * The game's screen (the host program's part): it inits and loads the ad slots, shows and hides
 * them, and opens the privacy panel.
 */
public class GameActivity extends Activity {
    static final String[] SLOTS = {"banner", "native_banner", "interstitial"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout frame = new FrameLayout(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        frame.addView(buttons);
        setContentView(frame);
        for (String slot : SLOTS) {
            AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(slot);
            if (builder != null) {
                builder.init(this);
                builder.load();
            }
        }
        addButton(buttons, "Show ads", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String slot : SLOTS) {
                    AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(slot);
                    if (builder != null && !builder.requrieLoad()) {
                        builder.show();
                        // The next view, for the template's refresh or the next show
                        builder.load();
                    }
                    if (builder instanceof AdMissTouch) {
                        ((AdMissTouch) builder).missView(0);
                    }
                }
            }
        });
        addButton(buttons, "Hide ads", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String slot : SLOTS) {
                    AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(slot);
                    if (builder != null) {
                        builder.hidden();
                    }
                }
            }
        });
        addButton(buttons, "Privacy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyHelper.show(GameActivity.this, frame);
            }
        });
    }

    private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }
}
