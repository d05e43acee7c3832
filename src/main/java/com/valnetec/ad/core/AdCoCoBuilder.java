package com.valnetec.ad.core;

import android.app.Activity;

import java.util.Map;

/**
 * One ad slot: the manager sets its config, the game inits, loads, shows and hides it.
 */
public abstract class AdCoCoBuilder {
    /**
     * The tag class for AdLog, so logs carry the concrete builder's name.
     */
    protected Class LOG = getClass();
    public Activity activity;
    public Map<String, Object> config;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs config set by the manager first; a null config throws.
     */
    public String getAdPosID() {
        return (String) config.get("pos_id");
    }

    /**
     * True while no ad is ready; the game shows a slot only when this is false.
     */
    public abstract boolean requireLoad();

    public abstract void load();

    public abstract void show();

    public abstract void hidden();

    /**
     * The bid that a slot names to pick this builder.
     */
    public abstract String getBid();
}
