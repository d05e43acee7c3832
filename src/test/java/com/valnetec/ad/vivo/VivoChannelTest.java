/*
 * Robolectric tests that drive the vivo channel through its screens. They cover the start screen's
 * consent and permission steps, the splash ad, the privacy panel, and each ad slot shown from the
 * game's screen. The tests read and change state that AdCoCoManager and AdAppContextInterface keep
 * in static fields. Several tests set builder config before the game opens, so the builders see it
 * when the game inits and loads them. Helpers launch activities, read the next started intent, and
 * drain the main looper so posted SDK callbacks run.
 */
package com.valnetec.ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.activity.WebActivity;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.context.AdMissTouch;
import com.valnetec.ad.core.extend.DisplayUtil;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.vivo.activity.SplashActivity;
import com.valnetec.ad.vivo.activity.StartActivity;
import com.valnetec.ad.vivo.builder.SplashAdBuilder;
import com.valnetec.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {

    /**
     * setup runs create, start and resume, so StartActivity's whole onCreate flow has run when the
     * test gets it.
     */
    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Class<?> next(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call gives the following
        // start, or null once none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private static void idle() {
        // Runs whatever is due on the main looper now, such as SDK callbacks; tasks delayed into
        // the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The view with this text, or the ad view that holds it, as a tap finds it
    private static View tap(View view, String text) {
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        // A label with no listener of its own hands back its parent, which then takes the click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.hasOnClickListeners() ? view : (View) view.getParent();
        }
        // Depth-first in child order, so the first match wins when two views show the same text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tap(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Launch flow

    @Test
    public void firstLaunchAgreeAsksPermissionsThenLogsInAndOpensSplash() throws Exception {
        StartActivity activity = start();
        // Portrait must already be locked by the time setup returns.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Tapping yes must store consent and start the permission request.
        activity.findViewById(R.id.dialog_yes).performClick();
        assertTrue(AdCoCoManager.isUserAgree(activity));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Robolectric records the permission request as a started activity with this action.
        // Reading it also removes it, so the next check sees only later starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing else may start before the permission result arrives.
        assertNull(next(activity));
        // Denied: the app goes on all the same
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[asked.length]);
        // After a result with the matching request code, the flow ends by starting SplashActivity
        // and finishing the start screen.
        assertEquals(SplashActivity.class, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineOverlayClosesOrAgrees() {
        StartActivity activity = start();
        // Declining opens an overlay. Its close control must remove it from the view tree, which
        // the null lookup confirms.
        activity.findViewById(R.id.dialog_no).performClick();
        activity.findViewById(R.id.coco_p_close).performClick();
        assertNull(activity.findViewById(R.id.coco_p_close));
        // The second round taps the view two levels above coco_agree, which must also remove the
        // overlay.
        activity.findViewById(R.id.dialog_no).performClick();
        ((View) activity.findViewById(R.id.coco_agree).getParent().getParent()).performClick();
        assertNull(activity.findViewById(R.id.coco_agree));
        // The third round taps the agree control itself; consent must be stored once it is gone.
        activity.findViewById(R.id.dialog_no).performClick();
        activity.findViewById(R.id.coco_agree).performClick();
        assertNull(activity.findViewById(R.id.coco_agree));
        assertTrue(AdCoCoManager.isUserAgree(activity));
    }

    @Test
    public void policyLinkOpensPageInWebActivity() {
        // The intent is taken from the application's record of started activities and replayed
        // into WebActivity.
        start().findViewById(R.id.navigationTo).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // WebActivity sets the WebView as its content view, so it is the first child of the
        // content frame.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(android.R.id.content)).getChildAt(0);
        // The expected page address carries the company name as a URL-encoded query parameter.
        assertEquals("http://privacy.example/privacy.html?company=Example%20Network%20Co", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void returningUserSkipsConsentAndFollowsSwitches() throws Exception {
        // With consent stored before launch, the start screen must skip its dialog and go on to
        // the splash.
        AdCoCoManager.userAgree(RuntimeEnvironment.getApplication());
        StartActivity activity = start();
        assertNull(activity.findViewById(R.id.dialog_yes));
        assertEquals(SplashActivity.class, next(activity));
        // Login off: goes on even though the union SDK has no app id to log in with
        AdAppContextInterface.appConfig.remove("app_id");
        assertNull(next(start()));
        // With both login and the splash switch turned off, the start screen must open the game's
        // activity directly.
        AdAppContextInterface.appConfig.put("app_platform_login", false);
        AdCoCoManager.getAdCoCoBuilder("100").config.put("splash_ad_switch", "false");
        assertEquals(GameActivity.class, next(start()));
    }

    @Test
    public void splashShowsAdThenOpensMainOnSkipTimeOverOrFailure() throws Exception {
        // The ad SDK must be started with the config's media_id before a splash can load.
        AdCoCoManager.getAdCoCoFactory().platformInit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Draining the looper lets onAdReady arrive, which puts the ad and its Skip control on
        // screen.
        idle();
        // Skip goes through hidden: the main activity is started and the splash finishes.
        tap(splash.getWindow().getDecorView(), "Skip").performClick();
        assertEquals(GameActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Left alone for six seconds of looper time, the ad times out, and onAdTimeOver opens the
        // main activity too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(GameActivity.class, next(splash));

        // The empty pos_id is expected to fail the load, and onAdFailed takes the same path to the
        // main activity.
        AdCoCoManager.getAdCoCoBuilder("100").config.put("pos_id", "");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(GameActivity.class, next(splash));
    }

    @Test
    public void privacyPanelForTheGame() throws Exception {
        // Before consent, the panel opened from the game must hide its close control, leaving yes
        // and no.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        tap(game.getWindow().getDecorView(), "Privacy").performClick();
        assertEquals(View.GONE, game.findViewById(R.id.dialog_close).getVisibility());
        // The policy link must start WebActivity from the game itself.
        game.findViewById(R.id.navigationTo).performClick();
        assertEquals(WebActivity.class, next(game));
        // Answering yes must remove the panel.
        game.findViewById(R.id.dialog_yes).performClick();
        assertNull(game.findViewById(R.id.dialog_yes));

        // Once consent is stored, the panel must drop yes and no and close through its own close
        // control.
        AdCoCoManager.userAgree(game);
        tap(game.getWindow().getDecorView(), "Privacy").performClick();
        assertEquals(View.GONE, game.findViewById(R.id.dialog_yes).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.dialog_no).getVisibility());
        game.findViewById(R.id.dialog_close).performClick();
        assertNull(game.findViewById(R.id.dialog_close));
    }

    // Ad slots, run from the game's screen; their containers stand in slot order

    private static ActivityController<GameActivity> game() {
        // Starts the ad SDK and opens the game so that its builders init and load. It then drains
        // the looper so the load callbacks land before the test checks anything.
        AdCoCoManager.getAdCoCoFactory().platformInit();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return controller;
    }

    private static ViewGroup container(int index) {
        // Indexes 0, 1 and 2 are the banner, native_banner and interstitial containers, in the
        // order GameActivity inits the slots.
        return (ViewGroup) AdCoCoFactory.adRootView.getChildAt(index);
    }

    @Test
    public void configPicksBuilderBySlotBid() {
        // The config's slot "100" must resolve to the splash builder, and an undefined slot must
        // give null.
        assertTrue(AdCoCoManager.getAdCoCoBuilder("100") instanceof SplashAdBuilder);
        // The other slots' builders show in their own tests below
        assertEquals("banner-pos", AdCoCoManager.getAdCoCoBuilder("banner").getAdPosID());
        assertNull(AdCoCoManager.getAdCoCoBuilder("unknown"));
    }

    @Test
    public void adRootLaidOverMainActivityAndIsFrontFollowsIt() {
        ActivityController<GameActivity> controller = game();
        // The lifecycle callback must have recorded the game as the main activity, and must have
        // laid the ad root over its content frame on resume.
        assertSame(controller.get(), AdCoCoFactory.mainActivity);
        assertSame(controller.get().findViewById(android.R.id.content), AdCoCoFactory.adRootView.getParent());
        assertTrue(AdAppContextInterface.isFront);
        // Pausing must clear isFront; the template refresh test below depends on this.
        controller.pause();
        assertFalse(AdAppContextInterface.isFront);
    }

    @Test
    public void sdkBannerShowsAtItsSideAndClosesOnTheAdsClose() {
        AdCoCoBuilder banner = AdCoCoManager.getAdCoCoBuilder("banner");
        // With show_pos 0, the banner container must sit at the top with an 8dp top margin and
        // stay gone until show().
        banner.config.put("show_pos", 0);
        GameActivity activity = game().get();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container(0).getLayoutParams();
        assertEquals(Gravity.TOP, lp.gravity);
        assertEquals(DisplayUtil.dip2px(activity, 8), lp.topMargin);
        assertEquals(View.GONE, container(0).getVisibility());
        // The game's load has brought an ad, so requireLoad is already false.
        assertFalse(banner.requireLoad());
        banner.show();
        assertEquals(View.VISIBLE, container(0).getVisibility());
        // The ad's own Close control must hide the container and drop the ad, so requireLoad turns
        // true again.
        tap(container(0), "Close").performClick();
        assertEquals(View.GONE, container(0).getVisibility());
        assertTrue(banner.requireLoad());
    }

    @Test
    public void templateBannerShowsLaidOutAndRefreshesOnlyInFront() throws Exception {
        AdCoCoBuilder banner = AdCoCoManager.getAdCoCoBuilder("native_banner");
        // These set a 1 s refresh, top gravity, a 300dp width given as text, and window mode. They
        // are set before the game opens, so the first load already uses them.
        banner.config.put("refresh_interval", 1);
        banner.config.put("show_pos_gravity", Gravity.TOP);
        banner.config.put("show_width", "300");
        banner.config.put("mode_window", true);
        ActivityController<GameActivity> controller = game();
        banner.show();
        View template = container(1).getChildAt(0);
        assertTrue(template.isClickable());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) template.findViewById(R.id.coco_ad_root).getLayoutParams();
        assertEquals(Gravity.TOP, lp.gravity);
        // The width text "300" must be parsed and converted with the same dp rounding as dip2px.
        assertEquals(DisplayUtil.dip2px(controller.get(), 300), lp.width);
        // Tapping the ad body must leave the container showing.
        tap(template, "Ad native-banner-pos").performClick();
        assertEquals(View.VISIBLE, container(1).getVisibility());

        // A load after more than the 1 s interval must replace the template in place, leaving
        // exactly one child.
        loadAndWaitATick(banner);
        assertEquals(1, container(1).getChildCount());
        View refreshed = container(1).getChildAt(0);
        assertNotSame(template, refreshed);
        // Once paused, the same load must keep the old view, because refresh only happens while
        // the app is in front.
        controller.pause();
        loadAndWaitATick(banner);
        assertSame(refreshed, container(1).getChildAt(0));
        // hidden must both hide the container and empty it.
        banner.hidden();
        assertEquals(View.GONE, container(1).getVisibility());
        assertEquals(0, container(1).getChildCount());
    }

    private static void loadAndWaitATick(AdCoCoBuilder builder) throws InterruptedException {
        builder.load();
        idle();
        // idle() runs only tasks already due and doesn't move the clock, so this sleep lets 1.5 s
        // of real time pass, beyond the 1 s refresh_interval.
        Thread.sleep(1500);
        idle();
    }

    @Test
    public void interstitialCloseHiddenUntilMissViewAndAdClickHides() {
        AdCoCoBuilder interstitial = AdCoCoManager.getAdCoCoBuilder("interstitial");
        game();
        interstitial.show();
        View close = container(2).findViewById(R.id.coco_native_close);
        // The close control starts gone; missView must reveal it and return true.
        assertEquals(View.GONE, close.getVisibility());
        assertTrue(((AdMissTouch) interstitial).missView(0));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Tapping the ad itself must hide the whole container.
        tap(container(2), "Ad interstitial-pos").performClick();
        assertEquals(View.GONE, container(2).getVisibility());
    }

    @Test
    public void emptyPosIdFailsAndStillNeedsLoad() {
        // Setting an empty pos_id before the game loads must make the load fail, so requireLoad
        // stays true.
        AdCoCoManager.getAdCoCoBuilder("native_banner").config.put("pos_id", "");
        game();
        assertTrue(AdCoCoManager.getAdCoCoBuilder("native_banner").requireLoad());
    }

    @Test
    public void configMissingKeyGivesDefaultAndStringsAreParsed() {
        Map<String, Object> config = new HashMap<>();
        config.put("on", "false");
        config.put("count", "12");
        // A missing key gives the default, the text "false" parses to false, and "12" goes through
        // double parsing to 12. A null builder gives the default without touching any config.
        assertTrue(AdConfig.booleanValue(config, "missing", true));
        assertFalse(AdConfig.booleanValue(config, "on", true));
        assertEquals(12, AdConfig.intValue(config, "count", 0));
        assertTrue(AdConfig.booleanValue((AdCoCoBuilder) null, "missing", true));
    }
}
