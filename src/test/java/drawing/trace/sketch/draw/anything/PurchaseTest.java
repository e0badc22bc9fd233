/*
 * Tests the AI purchase screen and the remove-ads purchase screen against a billing client whose
 * outcome each test sets. Every test starts from reset billing, ad and analytics state and reads
 * the stored results through AdFreeChecker: the purchase_ai flag in its first preferences, and
 * isAdFree. Cards on the home screen open the purchase screens. A flow that buys records its own
 * product, and an unpaid flow records nothing. Reopening a screen restores the matching product
 * only when that product is owned, and owning the other product changes nothing. After remove-ads
 * is bought, home shows no AdView and the AI screen has no interstitial.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

/** The AI purchase (SubscriptionActivity) and the remove-ads purchase (InAppPurchaseActivity). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Product ids that launchedPurchaseFlows reports, so each test checks which product a click
     * launched.
     */
    private static final String AI = "appdrawtracetosketch.purchase.ai";
    private static final String REMOVE_ADS = "appdrawtracetosketch.remove.ads";
    /**
     * Built on the application context, and the assertions read purchase state through it after
     * the screens have run.
     */
    private AdFreeChecker prefs;

    @Before
    public void setUp() {
        // Billing state is static, so without this reset, purchases and launched flows from one
        // test would show up in the next.
        BillingClient.resetForTest();
        AdStandIn.reset();
        FirebaseAnalytics.clearLoggedEvents();
        // Created after the resets; Robolectric gives every test a fresh application, so stored
        // preferences start empty.
        prefs = new AdFreeChecker(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BillingClient.resetForTest();
        AdStandIn.reset();
    }

    /**
     * Runs every task queued on the main looper, so callbacks the screens posted finish before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Any value other than 1 clicks the remove-ads image, so homeCard(4) below selects that card;
     * returns the intent the click started, or null.
     */
    private static Intent homeCard(int which) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        (which == 1 ? home.aiGenerateCard : home.removeAdsImage).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Depth-first search for any AdView below view, used to tell whether home attached a banner.
     */
    private static boolean hasAdView(View view) {
        if (view instanceof AdView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasAdView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aiCardWithoutPurchaseOpensSubscriptionWhoseFlowGrantsTheAiPurchase() {
        Intent next = homeCard(1);
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        idle();

        // The video uri must end in the raw resource id of subscription_video, and playback must
        // already be started.
        ShadowVideoView video = shadowOf(screen.videoView);
        assertEquals(String.valueOf(R.raw.subscription_video), Uri.parse(video.getVideoURIString()).getLastPathSegment());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // After a stop, firing the completion listener must return the video to START, so playback
        // restarts when it ends.
        screen.videoView.stopPlayback();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        BillingClient.setNextPurchaseFlowBuys(true); // the test's own call: this flow buys
        screen.btnSubscribeNow.performClick();
        idle();
        // One click launches exactly one flow, for the AI product.
        assertEquals(Collections.singletonList(AI), BillingClient.launchedPurchaseFlows());
        assertTrue(prefs.first.getBoolean("purchase_ai", false));

        // linNot closes the screen without any purchase step.
        screen.linNot.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aiPurchaseUnpaidGrantsNothingOwnedIsRestoredOnOpen() {
        // No setNextPurchaseFlowBuys call follows the reset, so this flow launches but buys
        // nothing.
        SubscriptionActivity unpaid = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        idle();
        unpaid.btnSubscribeNow.performClick();
        idle();
        assertEquals(Collections.singletonList(AI), BillingClient.launchedPurchaseFlows());
        assertFalse(prefs.first.getBoolean("purchase_ai", false));

        // Owning only the remove-ads product does not unlock the AI generator.
        BillingClient.setTestPurchases(REMOVE_ADS);
        // Opening the screen checks owned purchases; with only remove-ads owned, the AI flag stays
        // false.
        Robolectric.buildActivity(SubscriptionActivity.class).setup();
        idle();
        assertFalse(prefs.first.getBoolean("purchase_ai", false));

        BillingClient.setTestPurchases(AI);
        // With the AI product owned, opening the screen sets the flag without any flow.
        Robolectric.buildActivity(SubscriptionActivity.class).setup();
        idle();
        assertTrue(prefs.first.getBoolean("purchase_ai", false));
        // Once the flag is set, the home AI card goes to the generator instead of the subscription
        // screen.
        assertEquals(GenerateImageAIBased.class.getName(), homeCard(1).getComponent().getClassName());
    }

    @Test
    public void removeAdsCardBuysRemoveAdsAndThenNoAdsLoad() {
        Intent next = homeCard(4);
        assertEquals(InAppPurchaseActivity.class.getName(), next.getComponent().getClassName());
        InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class, next).setup().get();
        idle();

        // Registers a browser activity for this exact view intent, so the privacy link's intent
        // resolves and its data can be compared with this uri.
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacypolicy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(policy, browser);
        screen.findViewById(R.id.txt_privacy).performClick();
        assertEquals(policy.getData(), shadowOf(screen).getNextStartedActivity().getData());

        BillingClient.setNextPurchaseFlowBuys(true); // the test's own call: this flow buys
        screen.payCard.performClick();
        idle();
        assertEquals(Collections.singletonList(REMOVE_ADS), BillingClient.launchedPurchaseFlows());
        // A buying flow both sets the ad-free state and logs the success event.
        assertTrue(prefs.isAdFree());
        assertTrue(FirebaseAnalytics.getLoggedEventNames().contains("SketchPurchaseRemoveAdSuccess"));
        screen.startCard.performClick();
        assertTrue(screen.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(hasAdView(home.adContainer));
        // The AI flag is set so the generator screen opens as it does for a buyer; its null
        // interstitial then shows that the ad-free state blocks the load.
        prefs.setAiPurchased(true);
        GenerateImageAIBased ai = Robolectric.buildActivity(GenerateImageAIBased.class).setup().get();
        idle();
        assertNull(ai.interstitialAd);
    }

    @Test
    public void removeAdsUnpaidKeepsAdsOwnedIsRestoredOnOpen() {
        InAppPurchaseActivity unpaid = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        idle();
        unpaid.payCard.performClick();
        idle();
        assertEquals(Collections.singletonList(REMOVE_ADS), BillingClient.launchedPurchaseFlows());
        assertFalse(prefs.isAdFree());
        // An unpaid flow logs no success event.
        assertFalse(FirebaseAnalytics.getLoggedEventNames().contains("SketchPurchaseRemoveAdSuccess"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Without the purchase, home still attaches an AdView.
        assertTrue(hasAdView(home.adContainer));

        // Owning only the AI product does not remove ads; owning remove-ads is restored on open.
        BillingClient.setTestPurchases(AI);
        Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
        idle();
        // Owning only the AI product leaves ads on.
        assertFalse(prefs.isAdFree());
        BillingClient.setTestPurchases(REMOVE_ADS);
        Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
        idle();
        assertTrue(prefs.isAdFree());
    }
}
