/*
 * Exercises the push notification service, the app-open ad manager, and the native, banner and
 * interstitial ads that screens load through AdStandIn, which records where ads were shown and can
 * fail loads. setUp resets the static flags, so each test starts with ads on, no ad showing and
 * screen state 0; tearDown stops the shared process lifecycle. The AppOpenManager is found among
 * the application's activity lifecycle callbacks after 2.5 s of looper time. Foreground returns
 * are simulated by stopping and starting the process lifecycle, which is what triggers the
 * app-open ad.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.imaging.BitmapEditUtil;
import app.ui.AdFreeChecker;
import app.ui.MultiDispatcher;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.AppOpenManager;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.FireMsgService;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/** Push notification, the app-open ad, and the ads the screens load on the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndAdsTest {

    @Before
    public void setUp() {
        // These statics live for the whole JVM, so without this reset one test's ad state would
        // leak into the next.
        AdStandIn.reset();
        AppOpenManager.isShowingAd = false;
        BitmapEditUtil.screenState = 0;
        // A chained assignment: all three config values become 1.
        AdConfig.showAds = AdConfig.shareInterstitial = AdConfig.shareRectangleAd = 1;
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
        // The process lifecycle is one object for the whole JVM: leave it below STARTED.
        processLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private static LifecycleRegistry processLifecycle() {
        // Cast to the registry so that the tests can push lifecycle events themselves.
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    /** The whole app comes (back) to the foreground. */
    private static void processStart() {
        // ON_STOP first makes the following ON_START a real transition; a registry that is already
        // STARTED would not notify observers again.
        processLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        processLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The AppOpenManager CopySketchApp's startup runnable created (it registers itself on the app). */
    private static AppOpenManager appOpenManager() {
        // Reads the application's private callback list by reflection and returns the first
        // AppOpenManager, or null if none is registered.
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                return (AppOpenManager) callback;
            }
        }
        return null;
    }

    private static AppOpenManager startedAppOpenManager() {
        // Asserting none exists before the delay proves the manager is created only after the 2.5
        // s wait.
        assertNull(appOpenManager());
        idleFor(2500);
        AppOpenManager manager = appOpenManager();
        assertNotNull("CopySketchApp creates AppOpenManager 2.5 s after start", manager);
        return manager;
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensSplash() {
        // setupService runs onCreate, so the service is ready before the message arrives.
        FireMsgService service = Robolectric.setupService(FireMsgService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .setNotification("News", "New sketches to trace").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the service posts it under; a different id would
        // give null here.
        Notification notification = shadowOf(manager).getNotification(8563);
        assertEquals("New sketches to trace", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon128, notification.getSmallIcon().getResId());
        // API 26+ shows a notification only on a channel that exists.
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The content intent's saved intent is what a tap opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void appOpenAdLoadsThenShowsOnNextProcessStartAndReloadsOnDismiss() {
        AppOpenManager manager = startedAppOpenManager();
        Activity screen = Robolectric.buildActivity(ColorFillingActivity.class).setup().get();
        // Screen state 1 is required for showing, as the next test shows.
        BitmapEditUtil.screenState = 1;
        // The first start has no cached ad, so it only loads one; the wait lets the load complete.
        processStart();
        idleFor(2500);
        AppOpenAd first = manager.appOpenAd;
        assertNotNull("no cached ad: one is loaded", first);
        assertFalse(AdStandIn.shownActivities().contains(screen));

        // The second start shows the cached ad on the current screen.
        processStart();
        assertTrue(AdStandIn.shownActivities().contains(screen));
        // Showing is posted, so single tasks run until the flag turns on, with a cap of 20 so the
        // loop cannot run forever.
        for (int i = 0; i < 20 && !AppOpenManager.isShowingAd; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(AppOpenManager.isShowingAd);
        // Running the queue delivers the dismissal, which clears the flag and the ad and schedules
        // a reload that 2.5 s later yields a new ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
        idleFor(2500);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void appOpenAdOnlyWhenYoungerThanFourHoursOnScreenStateOneAndNotAdFree() {
        AppOpenManager manager = startedAppOpenManager();
        Activity screen = Robolectric.buildActivity(ColorFillingActivity.class).setup().get();
        processStart();
        idleFor(2500);
        AppOpenAd stale = manager.appOpenAd;
        assertNotNull(stale);

        // Screen state other than 1 (before the splash opened a screen): dropped and reloaded.
        processStart();
        assertFalse(AdStandIn.shownActivities().contains(screen));
        idleFor(2500);
        assertNotSame(stale, manager.appOpenAd);

        // Four hours old: too old to show, a fresh one is loaded.
        BitmapEditUtil.screenState = 1;
        stale = manager.appOpenAd;
        // Four hours plus one second ago, just past the age limit, so the cached ad is dropped
        // instead of shown.
        manager.loadTime = System.currentTimeMillis() - 4 * 60 * 60 * 1000L - 1000;
        processStart();
        assertFalse(AdStandIn.shownActivities().contains(screen));
        idleFor(2500);
        assertNotSame(stale, manager.appOpenAd);
        // A load time within the last minute confirms that a fresh load replaced the stale ad.
        assertTrue(System.currentTimeMillis() - manager.loadTime < 60_000);

        // Ads removed: nothing is loaded any more.
        new AdFreeChecker(screen).setAdFree(true);
        // Zeroing the load time makes any cached ad too old, so an ad can appear only from a new
        // load, which ad-free blocks.
        manager.loadTime = 0;
        processStart();
        idleFor(2500);
        assertNull(manager.appOpenAd);
        assertFalse(AdStandIn.shownActivities().contains(screen));
    }

    private static View onlyChild(ViewGroup group) {
        // Exactly one child shows the shimmer was replaced, not that the ad was appended next to
        // it.
        assertEquals(1, group.getChildCount());
        return group.getChildAt(0);
    }

    private static Intent shareIntent() throws Exception {
        // A real 8x8 PNG is written because ShareActivity is given the path in the filePath extra.
        java.io.File file = java.io.File.createTempFile("drawing", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("filePath", file.getAbsolutePath());
    }

    @Test
    public void screensPutLoadedAdsInPlaceOfShimmer() throws Exception {
        ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent()).setup().get();
        // Idling delivers the load callbacks that swap the ads in.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(onlyChild(language.adContainer) instanceof NativeAdView);
        assertEquals(View.VISIBLE, language.binding.nativeAdLayout.getVisibility());
        assertTrue(onlyChild(more.adContainer) instanceof AdView);
        assertEquals(View.VISIBLE, more.binding.bannerLayout.getVisibility());
        assertTrue(onlyChild(share.adView) instanceof AdView);
        assertNotNull("interstitial kept where the share screen reads it", share.interstitialAd);
    }

    @Test
    public void interstitialDismissContinuesToChosenScreen() {
        // The isBitmap path uses the static cached bitmap, so it is set first and cleared at the
        // end.
        ImagePickActivity.cachedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectSketchTypeActivity.class).putExtra("isBitmap", true);
        SelectSketchTypeActivity select = Robolectric.buildActivity(SelectSketchTypeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(select.interstitialAd);
        processStart();

        select.cvScreen.performClick();
        // The tap shows the interstitial first and starts nothing until it is dismissed.
        assertNull("the ad shows first", shadowOf(select).getNextStartedActivity());
        assertEquals(List.of(select), AdStandIn.shownActivities());
        // Idling delivers the dismissal, which starts the chosen screen with isBitmap carried over
        // and loads another interstitial.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(TraceSketchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBitmap", false));
        assertNotNull("a new interstitial for the next tap", select.interstitialAd);
        ImagePickActivity.cachedBitmap = null;
    }

    @Test
    public void nativeAdDeliveredEmptyHidesTheLanguageAdArea() {
        // The ad is asked for in onCreate; it has not come back yet.
        ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class).create().get();
        View shimmer = language.adContainer.getChildAt(0);
        assertFalse(shimmer instanceof NativeAdView);
        // Calling populateNativeAd directly with null delivers an empty ad to the screen, which
        // hides its ad area and removes the shimmer.
        new MultiDispatcher(language, 15, shimmer).populateNativeAd(null);
        assertEquals(View.GONE, language.binding.nativeAdLayout.getVisibility());
        assertEquals(0, language.adContainer.getChildCount());
    }

    @Test
    public void adAreasHiddenOnFailureAndWhenAdsRemoved() throws Exception {
        // The next four loads fail, and every ad area below must end up hidden with no
        // interstitial kept.
        AdStandIn.failNextLoads(4);
        ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, language.binding.nativeAdLayout.getVisibility());
        assertEquals(0, language.adContainer.getChildCount());
        assertEquals(View.GONE, more.binding.bannerLayout.getVisibility());
        assertEquals(0, more.adContainer.getChildCount());
        assertEquals(View.GONE, share.adView.getVisibility());
        assertNull(share.interstitialAd);

        // The remove-ads purchase: no ad area, no interstitial, the choice opens at once.
        new AdFreeChecker(share).setAdFree(true);
        language = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        share = Robolectric.buildActivity(ShareActivity.class, shareIntent()).setup().get();
        Intent start = new Intent(share, SelectSketchTypeActivity.class).putExtra("isBitmap", true);
        SelectSketchTypeActivity select = Robolectric.buildActivity(SelectSketchTypeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, language.binding.nativeAdLayout.getVisibility());
        assertEquals(0, language.adContainer.getChildCount());
        assertEquals(View.GONE, more.binding.bannerLayout.getVisibility());
        assertEquals(0, share.adView.getChildCount());
        assertNull(share.interstitialAd);
        assertNull(select.interstitialAd);
        processStart();
        // With no interstitial, the tap starts the trace screen at once and no ad is ever shown.
        select.cvScreen.performClick();
        assertEquals(TraceSketchActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AdStandIn.shownActivities().isEmpty());
    }
}
