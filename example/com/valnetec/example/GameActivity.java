/*
 * Builds a plain screen of three buttons. On creation it inits and loads each ad slot the manager
 * knows by the names below. One click listener tells the buttons apart by their label. "Privacy"
 * opens the privacy panel over the frame, and "Hide ads" hides every slot. Any other label shows
 * each slot that already holds an ad, starts the next load, and reveals the close control of
 * builders that offer one. A slot with no builder comes back null and is skipped everywhere.
 */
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
public class GameActivity extends Activity implements View.OnClickListener {
    /**
     * Keys looked up in AdCoCoManager; each must match a key under the config's "slots" object to
     * get a builder.
     */
    private static final String[] SLOTS = {"banner", "native_banner", "interstitial"};
    private FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new FrameLayout(this);
        LinearLayout buttons = new LinearLayout(this);
        for (String text : new String[]{"Show ads", "Hide ads", "Privacy"}) {
            Button button = new Button(this);
            button.setText(text);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        frame.addView(buttons);
        setContentView(frame);
        // A null builder means no slot has this key, or no factory builder claimed that slot's
        // bid.
        for (String slot : SLOTS) {
            AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(slot);
            if (builder != null) {
                builder.init(this);
                builder.load();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons have no ids, so the label is the only switch; renaming a label in onCreate
        // changes what its click does.
        String text = ((Button) v).getText().toString();
        if (text.equals("Privacy")) {
            PrivacyPolicyHelper.show(this, frame);
            return;
        }
        for (String slot : SLOTS) {
            AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(slot);
            if (builder != null && text.equals("Hide ads")) {
                builder.hidden();
            } else if (builder != null && !builder.requireLoad()) {
                builder.show();
                // The next view, for the template's refresh or the next show
                builder.load();
                // Only builders implementing AdMissTouch have a close control to reveal; the rest
                // skip this step.
                if (builder instanceof AdMissTouch) {
                    ((AdMissTouch) builder).missView(0);
                }
            }
        }
    }
}
