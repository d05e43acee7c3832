/*
 * Launch screen that makes startup wait first for privacy consent, then for platform login, before
 * it opens the splash or main screen. onCreate applies the orientation read from the app meta
 * value. If consent is stored it goes straight to handlerComplete; if not, it shows the policy
 * layout. Accepting stores consent and starts the permission request, and declining opens a
 * confirmation overlay. handlerComplete initialises the platform, registers a login callback, and
 * then either logs in or moves on at once. startNext finishes this activity and picks the next one
 * from the splash builder's config.
 */
package com.valnetec.ad.vivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.activity.RequestPermissionActivity;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.vivo.R;
import com.valnetec.common.ApkUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class StartActivity extends RequestPermissionActivity {
    /**
     * Class passed as the log tag to the AdLog calls below.
     */
    private static Class LOG = StartActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appOrientation = ApkUtils.getAppMetaValue(this, "appOrientation");
        ApkUtils.setScreenOrientation(this, appOrientation);
        // A missing factory is only logged and startup goes on; handlerComplete later skips
        // platform init when the factory is null.
        if (AdCoCoManager.getAdCoCoFactory() == null) {
            AdLog.e(getClass(), "ad sdk not init，广告不可用！");
        }
        // With consent already recorded, onCreate skips both the policy screen and the permission
        // request and calls handlerComplete directly.
        if (AdCoCoManager.isUserAgree(StartActivity.this)) {
            handlerComplete();
        } else {
            setContentView(R.layout.coco_privacy_policy);
            StartActivity.this.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is stored before permissions are requested, so later launches take
                    // the isUserAgree branch above.
                    AdCoCoManager.userAgree(StartActivity.this);
                    checkAndRequestPermissions();
                }
            });
            StartActivity.this.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining builds a full-screen FrameLayout holding the confirmation layout,
                    // which addContentView later stacks on top of the policy content.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    final FrameLayout frameLayout = new FrameLayout(StartActivity.this);
                    frameLayout.setLayoutParams(layoutParams);
                    LayoutInflater layoutInflater = LayoutInflater.from(StartActivity.this);
                    final View view = layoutInflater.inflate(R.layout.coco_privacy_policy_confirm, null, false);
                    frameLayout.addView(view);
                    view.findViewById(R.id.coco_p_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameLayout.removeView(view);
                        }
                    });
                    view.findViewById(R.id.coco_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The refund button ends the app: finish closes this activity and
                            // System.exit(0) stops the process.
                            frameLayout.removeView(view);
                            finish();
                            System.exit(0);
                        }
                    });
                    view.findViewById(R.id.coco_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameLayout.removeView(view);
                            // Agreeing from the overlay simulates a click on the main yes button,
                            // so consent and the permission request follow the same path.
                            findViewById(R.id.dialog_yes).performClick();
                        }
                    });
                    // A tap on the overlay outside its buttons acts like the close button.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.findViewById(R.id.coco_p_close).performClick();
                        }
                    });
                    StartActivity.this.addContentView(frameLayout, layoutParams);
                }
            });
            final View navigationTo = StartActivity.this.findViewById(R.id.navigationTo);
            navigationTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyPolicyHelper.navigationToPP(StartActivity.this);
                }
            });
        }
    }

    /**
     * Left empty, so the parent's permission-check hook does nothing in this activity.
     */
    @Override
    public void checkPermission() {

    }

    private void startNext() {
        // This activity finishes before the next one starts, so pressing back on the next screen
        // does not return here.
        this.finish();
        AdCoCoBuilder splashBuilder = AdCoCoManager.getAdCoCoBuilder("100");
        // The builder registered under "100" supplies splash_ad_switch. A missing key defaults to
        // true, which selects SplashActivity; false goes straight to the factory's main activity.
        boolean splash_ad_switch = AdConfig.booleanValue(splashBuilder, "splash_ad_switch", true);
        Intent intent = null;
        if (splash_ad_switch) {
            intent = new Intent(this, SplashActivity.class);
        } else {
            intent = new Intent(this, AdCoCoFactory.getMainActivity());
        }
        startActivity(intent);
        // Swaps the default activity transition for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void handlerComplete() {
        // 登录
        try {
            // platformInit runs before initYy, and both run only when the factory exists; login
            // still goes ahead without it.
            if (AdCoCoManager.getAdCoCoFactory() != null) {
                AdCoCoManager.getAdCoCoFactory().platformInit();
                AdCoCoManager.getAdCoCoFactory().initYy();
            }
            // 登录回调
            VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {
                    AdLog.d(LOG, "vivo union login success:userName=" + userName + ",openId=" + openId);
                    // startNext finishes and starts activities, so it is posted through
                    // runMainThread.
                    ApkUtils.runMainThread(new ApkUtils.RunMain() {
                        @Override
                        public void run() {
                            startNext();
                        }
                    });
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    // Logout and a cancelled login are only logged; the activity stays on screen
                    // with no next step.
                    AdLog.e(LOG, "vivo union onVivoAccountLogout:" + i);
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    AdLog.e(LOG, "vivo union onVivoAccountLoginCancel");
                }
            });
            // app_platform_login defaults to true; false skips login and calls startNext at once.
            boolean vivo_union_login = AdConfig.booleanValue(AdAppContextInterface.appConfig, "app_platform_login", true);
            if (vivo_union_login) {
                VivoUnionSDK.login(this);
            } else {
                startNext();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, which leaves this activity open without
            // moving on.
            e.printStackTrace();
        }
    }
}
