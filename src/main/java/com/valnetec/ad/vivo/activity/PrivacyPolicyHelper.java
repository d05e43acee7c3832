/*
 * Overlays a privacy-policy panel on a FrameLayout the caller supplies, and opens the policy page
 * in WebActivity. show() inflates the panel, changes its buttons if the user has already agreed,
 * attaches it, and wires its buttons. The yes and close buttons both detach this same panel, and
 * the navigationTo link calls navigationToPP.
 */
package com.valnetec.ad.vivo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.activity.WebActivity;
import com.valnetec.ad.vivo.R;

public class PrivacyPolicyHelper {

    public static void show(final Activity context, final FrameLayout frameLayout) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.coco_privacy_policy, null, false);
        // Once agreement is stored, the yes/no pair is hidden and only the close button remains,
        // so the panel becomes a notice the user can read and dismiss.
        boolean isUserAgree = AdCoCoManager.isUserAgree(AdCoCoManager.context);
        if (isUserAgree) {
            view.findViewById(R.id.dialog_yes).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_no).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
        }
        frameLayout.addView(view);
        // Listeners go on both yes and close whichever is visible, so either one removes the panel
        // from frameLayout.
        View yes = view.findViewById(R.id.dialog_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(view);
            }
        });

        View close = view.findViewById(R.id.dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(view);
            }
        });

        final View navigationTo = view.findViewById(R.id.navigationTo);
        navigationTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToPP(context);
            }
        });
    }

    /**
     * Starts WebActivity with the policy address in the "url" extra. StartActivity's own policy
     * link also calls this method.
     */
    public static void navigationToPP(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "http://privacy.example/privacy.html?company=Example%20Network%20Co");
        context.startActivity(intent);
    }
}
