package com.valnetec.ad.core.builder;

/**
 * Marks a banner builder.
 */
public interface BannerAdType {
}
