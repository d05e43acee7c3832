package com.valnetec.ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.activity.WebActivity;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.vivo.activity.PrivacyPolicyHelper;
import com.valnetec.ad.vivo.activity.SplashActivity;
import com.valnetec.ad.vivo.activity.StartActivity;
import com.valnetec.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Class<?> next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsThenLogsInAndOpensSplash() throws Exception {
        StartActivity activity = start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.findViewById(R.id.dialog_yes).performClick();
        assertTrue(AdCoCoManager.isUserAgree(activity));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(next(activity));
        // Denied: the app goes on all the same
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[asked.length]);
        assertEquals(SplashActivity.class, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsGoOnWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        StartActivity activity = start();
        activity.findViewById(R.id.dialog_yes).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(SplashActivity.class, next(activity));
    }

    @Test
    public void declineOverlayClosesOrAgrees() throws Exception {
        StartActivity activity = start();
        activity.findViewById(R.id.dialog_no).performClick();
        activity.findViewById(R.id.coco_p_close).performClick();
        assertNull(activity.findViewById(R.id.coco_p_close));
        activity.findViewById(R.id.dialog_no).performClick();
        ((View) activity.findViewById(R.id.coco_agree).getParent().getParent()).performClick();
        assertNull(activity.findViewById(R.id.coco_agree));
        activity.findViewById(R.id.dialog_no).performClick();
        activity.findViewById(R.id.coco_agree).performClick();
        assertNull(activity.findViewById(R.id.coco_agree));
        assertTrue(AdCoCoManager.isUserAgree(activity));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void policyLinkOpensPageInWebActivity() {
        StartActivity activity = start();
        activity.findViewById(R.id.navigationTo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) ((FrameLayout) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void returningUserSkipsConsentAndFollowsSwitches() throws Exception {
        AdCoCoManager.userAgree(RuntimeEnvironment.getApplication());
        StartActivity activity = start();
        assertNull(activity.findViewById(R.id.dialog_yes));
        assertEquals(SplashActivity.class, next(activity));

        // Login off: goes on even though the union SDK has no app id to log in with
        AdAppContextInterface.appConfig.remove("app_id");
        assertNull(next(start()));
        AdAppContextInterface.appConfig.put("app_platform_login", false);
        AdCoCoManager.getAdCoCoBuilder("100").config.put("splash_ad_switch", "false");
        assertEquals(GameActivity.class, next(start()));
    }

    @Test
    public void splashShowsAdThenOpensMainOnSkipTimeOverOrFailure() throws Exception {
        AdCoCoManager.getAdCoCoFactory().platformInit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View skip = Views.withText(splash.getWindow().getDecorView(), "Skip");
        assertNotNull(Views.withText(splash.getWindow().getDecorView(), "Ad splash-pos"));
        skip.performClick();
        assertEquals(GameActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(GameActivity.class, next(splash));

        AdCoCoManager.getAdCoCoBuilder("100").config.put("pos_id", "");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameActivity.class, next(splash));
    }

    @Test
    public void privacyPanelForTheGame() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(game);
        PrivacyPolicyHelper.show(game, frame);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.dialog_no).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.dialog_close).getVisibility());
        frame.findViewById(R.id.navigationTo).performClick();
        assertEquals(WebActivity.class, next(game));
        frame.findViewById(R.id.dialog_yes).performClick();
        assertEquals(0, frame.getChildCount());

        AdCoCoManager.userAgree(game);
        PrivacyPolicyHelper.show(game, frame);
        assertEquals(View.GONE, frame.findViewById(R.id.dialog_yes).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.dialog_no).getVisibility());
        frame.findViewById(R.id.dialog_close).performClick();
        assertEquals(0, frame.getChildCount());
    }
}
