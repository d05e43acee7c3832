/*
 * Interstitial version of the template builder that inflates coco_interstitial_native_template.
 * Through AdMissTouch's missView it shows the close button that buildAdView hides, returning
 * whether the shown layout has one.
 */
package com.valnetec.ad.vivo.builder;

import android.view.LayoutInflater;
import android.view.View;

import com.valnetec.ad.core.builder.InterstitialAdType;
import com.valnetec.ad.core.context.AdMissTouch;
import com.valnetec.ad.vivo.R;

public class InterstitialNativeTemplateAdBuilder extends AbstractNativeTemplateAdBuilder implements InterstitialAdType, AdMissTouch {

    @Override
    public View getAdView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        return layoutInflater.inflate(R.layout.coco_interstitial_native_template, null);
    }

    @Override
    public boolean missView(int type) {
        // mContainer is set in init, so missView relies on init having run; it returns false when
        // no shown layout holds a close button.
        View close = mContainer.findViewById(R.id.coco_native_close);
        if(close != null){
            close.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public String getBid() {
        return "321";
    }
}
