/*
 * Robolectric tests drive the how-to-use activity and the privacy policy activity through their
 * visible controls. Each help test builds HowToUseActivity with an explicit intent, idles the main
 * looper so fragment transactions and ad callbacks run, then reads the resumed fragment to learn
 * which page is shown. The policy test clicks the screen's image buttons, checks that each dialog
 * opens and closes, and finally checks the up navigation.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gallery.HelpPageOneFragment;
import app.gallery.HelpPageThreeFragment;
import app.gallery.HelpPageTwoFragment;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.Privacy_Policy_activity;

/** How to use (three help pages, Next, native ad) and the privacy policy screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndPolicyTest {

    /**
     * Runs both before and after every test, so ad load state such as failures queued by
     * failNextLoads does not carry into another test.
     */
    @Before
    @After
    public void resetAds() {
        AdStandIn.reset();
    }

    /**
     * Advances the paused main looper by one second of virtual time so posted fragment and ad work
     * runs; without it the assertions would see the state from before those posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The first resumed fragment is the page on screen, because pages replaced by Next are no
     * longer resumed; null means no page is resumed.
     */
    private static Class<?> shownPage(HowToUseActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /** Opened the way More settings row 2 opens it. */
    private static HowToUseActivity howToUse() {
        // An explicit component set by class name plus FLAG_ACTIVITY_CLEAR_TOP, so the test builds
        // the activity from the intent the app itself sends.
        Intent intent = new Intent().setClassName("drawing.trace.sketch.draw.anything", HowToUseActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup() carries the activity through create, start and resume and makes it visible
        // before the first idle.
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void nextWalksThreeHelpPagesThenFinishes() {
        HowToUseActivity activity = howToUse();
        assertEquals(HelpPageOneFragment.class, shownPage(activity));
        // Pages one and two label the button with the next string; only the last page switches to
        // the get started string.
        assertEquals(activity.getString(R.string.next), activity.nextText.getText().toString());
        activity.nextButton.performClick();
        idle();
        assertEquals(HelpPageTwoFragment.class, shownPage(activity));
        assertEquals(activity.getString(R.string.next), activity.nextText.getText().toString());
        activity.nextButton.performClick();
        idle();
        assertEquals(HelpPageThreeFragment.class, shownPage(activity));
        assertEquals(activity.getString(R.string.get_s_started), activity.nextText.getText().toString());
        assertFalse(activity.isFinishing());
        // On the last page Next finishes the activity rather than moving on, and finishing is set
        // at once, so no idle is needed.
        activity.nextButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdFillsTheHelpAdAreaOrHidesIt() {
        HowToUseActivity shown = howToUse();
        RelativeLayout area = shown.findViewById(R.id.adView);
        // A successful load leaves exactly one child in the ad area, and that child no longer
        // holds the shimmer placeholder.
        assertEquals(1, area.getChildCount());
        assertNull(area.getChildAt(0).findViewById(R.id.shimmer_view_container)); // the ad replaced the placeholder
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linBottomAdview).getVisibility());

        // Only the next load fails, so the second activity gets no ad and hides the whole bottom
        // bar rather than leaving an empty slot.
        AdStandIn.failNextLoads(1);
        HowToUseActivity failed = howToUse();
        assertEquals(View.GONE, failed.findViewById(R.id.linBottomAdview).getVisibility());
    }

    @Test
    public void policyPageLoadsWithUpAndBothDialogs() {
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
        // The activity's own WebView has already loaded the policy page during setup, before any
        // click.
        assertEquals("https://policy.example/privacypolicy", shadowOf(policy.webView).getLastLoadedUrl());

        policy.findViewById(R.id.img_permission).performClick();
        // getLatestDialog returns the most recently shown dialog, so each click is checked against
        // the dialog it just opened.
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.img_close).performClick();
        assertFalse(permission.isShowing());

        policy.findViewById(R.id.img_privacy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        WebView page = privacy.findViewById(R.id.privacy_webview);
        // The privacy dialog carries its own WebView, which loads the same address as the
        // activity's page.
        assertEquals("https://policy.example/privacypolicy", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(R.id.img_cancel).performClick();
        assertFalse(privacy.isShowing());

        // A true result means the up arrow was handled, and here handling it finishes the
        // activity.
        assertTrue(policy.onSupportNavigateUp());
        assertTrue(policy.isFinishing());
    }
}
