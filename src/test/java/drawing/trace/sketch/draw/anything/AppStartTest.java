/*
 * Robolectric tests launch SplashActivity and check which screen it starts next by reading the
 * shadow's queue of started intents. Each test changes one input before building the splash:
 * stored preferences, a failing remote-config fetch or no active network. It then advances the
 * paused main Looper's clock so delayed posts run. That setup must come before
 * buildActivity(...).setup(), because the splash is created and resumed inside that call.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/** The app's start: CopySketchApp, then the launcher SplashActivity and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * getNextStartedActivity removes and returns the oldest started intent, or null when none is
     * queued, so each call sees a different one.
     */
    private static Intent nextScreen(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughConsentAndConfigToLanguageChoice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs everything posted to the main Looper with a delay of up to one second; later posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextScreen(splash);
        System.out.println("Launcher reached: " + next.getComponent().getClassName());
        assertEquals(ChangeLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromSplashPage", false));
        assertTrue(splash.isFinishing());
        // Consent went through once: the next start skips it.
        assertFalse(splash.prefs.sharedPreferences.getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void laterStartOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so first_language is already false when the splash reads
        // it; with it false the splash is expected to open MainActivity rather than the language
        // choice.
        new app.ui.AdFreeChecker(context).editor.putBoolean("first_language", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void remoteConfigFailureStillOpensNextScreen() {
        // Only asserts that some screen starts after the failed fetch, not which one.
        FirebaseRemoteConfig.failNextFetch(new RuntimeException("offline backend"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(nextScreen(splash));
    }

    @Test
    public void offlineOpensNextScreenAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 2900 ms and then 200 more brackets the three-second mark: nothing has started at
        // 2.9 s, and the language choice has started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ChangeLanguageActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
