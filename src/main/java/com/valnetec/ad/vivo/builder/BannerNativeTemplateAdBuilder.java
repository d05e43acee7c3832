/*
 * Banner version of the template builder: it supplies the coco_template_banner layout, inflated
 * without a parent so refreshView can add it, and a fixed bid.
 */
package com.valnetec.ad.vivo.builder;

import android.view.LayoutInflater;
import android.view.View;

import com.valnetec.ad.core.builder.BannerAdType;
import com.valnetec.ad.vivo.R;

public class BannerNativeTemplateAdBuilder extends AbstractNativeTemplateAdBuilder implements BannerAdType {
    @Override
    public View getAdView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        return layoutInflater.inflate(R.layout.coco_template_banner, null);
    }

    @Override
    public String getBid() {
        return "201";
    }
}
