package com.valnetec.ad.vivo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;

/**
 * Shows slot "100"'s splash ad; its builder opens the main activity when the ad ends.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by slot name, so the config must key the splash slot "100"; without it the
        // splash is skipped.
        AdCoCoBuilder splashBuilder = AdCoCoManager.getAdCoCoBuilder("100");
        if (splashBuilder == null) {
            finish();
            startActivity(new Intent(this, AdCoCoFactory.getMainActivity()));
            return;
        }
        // The builder later uses this activity to set the ad as content, finish, and start the
        // main activity.
        splashBuilder.init(this);
        splashBuilder.load();
    }
}
