package com.valnetec.ad.core.builder;

/**
 * Marks an interstitial builder.
 */
public interface InterstitialAdType {
}
