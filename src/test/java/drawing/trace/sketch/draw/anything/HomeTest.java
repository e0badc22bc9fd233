/*
 * Robolectric tests exercise MainActivity, the home screen, through its grid, cards, dialogs,
 * permission results, update flow, connectivity broadcasts and banner. Shared static state
 * (RemoteConfigManager.instance, FirebaseRemoteConfig test values, AdStandIn,
 * ConnectivityUtil.inAppUpdateHandler) is cleared before each test, because values left by an
 * earlier test would change what home loads in onCreate. Most tests open home through openHome,
 * click a view, then read the next started intent or the latest showing dialog. Rate and update
 * prompts are checked across pause and resume, because home shows them when it resumes.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.core.DelayedTask;
import app.core.RemoteConfigManager;
import app.model.CategoryItem;
import app.ui.AdFreeChecker;
import app.ui3.InAppUpdateHandler;
import app.util.ConnectivityUtil;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

/** Home screen (MainActivity): grid, cards, exit dialog, rate prompt, update prompt, connectivity refetch, FCM token, banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Granting or withholding this permission decides whether the pick-image card opens the picker
     * or first asks for access.
     */
    private static final String STORAGE = Manifest.permission.READ_MEDIA_IMAGES; // sdk 35
    /**
     * One day is 86,400,000 ms. The rate tests use 47/24 and 49/24 of it, that is 47 and 49 hours,
     * so the waiting period before the rate prompt falls between those two values.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Nulling the cached instance means a manager configured by an earlier test is not reused
        // here.
        RemoteConfigManager.instance = null;
        FirebaseRemoteConfig.resetForTest();
        AdStandIn.reset();
        // The handler is held in a static field, so without this an earlier activity's handler
        // would still be there.
        ConnectivityUtil.inAppUpdateHandler = null;
    }

    @After
    public void clear() {
        // Clears the same shared ad and update state after each test as well, so test classes that
        // run later do not inherit it.
        AdStandIn.reset();
        ConnectivityUtil.inAppUpdateHandler = null;
    }

    private static void idle() {
        // Half a second of virtual main-looper time lets posted layout, ad callbacks and dialog
        // work run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Home as the splash opens it (a plain intent). */
    private ActivityController<MainActivity> openHome() {
        // A plain explicit intent with no extras, so home takes its default start path.
        ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle();
        return home;
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive launches, and a second call after a single launch gives null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The latest dialog if it is showing and holds the view id, else null. */
    private static Dialog showing(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring a view id tells apart the dialogs home can show, since getLatestDialog can
        // still return an older dialog that was dismissed.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    @Test
    public void categoryGridShowsElevenTilesAndTapOpensTheCategory() {
        MainActivity home = openHome().get();
        RecyclerView grid = home.categoryRecycler;
        // Eleven category tiles, laid out three per row.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 4 is the flowers tile, and the intent below carries 4 as categoryId, so the
        // category id equals the adapter position.
        View tile = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(home.getString(R.string.flowers), ((TextView) tile.findViewById(R.id.tvRibbon)).getText().toString());
        assertNotNull(((ImageView) tile.findViewById(R.id.imgCat)).getDrawable());

        tile.findViewById(R.id.cvMain).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAllCategoryImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home.getString(R.string.flowers), next.getStringExtra("categoryName"));
        assertEquals(4, next.getIntExtra("categoryId", -1));
        // Opening a category arms the rate prompt for the next return to home.
        assertTrue(home.pendingRatePrompt);

        // Tapped while the grid is being rebound, the tile has no position: nothing opens.
        grid.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged leaves holders without an adapter position until the next layout,
        // so this click has no position to open.
        tile.findViewById(R.id.cvMain).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pickImageCardOpensPickerWhenStorageIsGranted() {
        // The permission is granted before home is created, so the card goes straight to the
        // picker.
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity home = openHome().get();
        home.captureCard.performClick();
        assertEquals(ImagePickActivity.class.getName(), opened(home));
    }

    @Test
    public void pickImageWithoutStorageAsksWith1002AndTheResultDecides() {
        MainActivity home = openHome().get();
        home.captureCard.performClick();
        // Before asking for storage with request code 1002, the card records PickImage as the
        // action waiting on the result.
        assertEquals("PickImage", home.currentScreen);
        assertEquals(1002, shadowOf(home).getLastRequestedPermission().requestCode);
        // The permission request starts the system's request activity, which opened() would
        // otherwise return next.
        shadowOf(home).clearNextStartedActivities(); // the system's permission request
        String[] asked = {STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied, the system may ask again (rationale): nothing more happens.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // While a rationale is still allowed the denial is left for the system to ask again, so no
        // dialog appears and nothing opens.
        home.onRequestPermissionsResult(1002, asked, denied);
        assertNull(showing(R.id.dialog_conform_rel_continue));
        assertNull(opened(home));

        // Denied for good: the permission dialog, whose Continue opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // Without a rationale the user can only grant access from settings, hence the app's own
        // dialog.
        home.onRequestPermissionsResult(1002, asked, denied);
        Dialog dialog = showing(R.id.dialog_conform_rel_continue);
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_conform_rel_continue).performClick();
        // Continue opens this app's details page in system settings and dismisses the dialog.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Granted: the picker opens.
        shadowOf(app).grantPermissions(STORAGE);
        // The same request code now reports a grant, and the waiting PickImage action goes on to
        // the picker.
        home.onRequestPermissionsResult(1002, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(ImagePickActivity.class.getName(), opened(home));
    }

    @Test
    public void aiCardOpensGeneratorOnlyWhenPurchased() {
        MainActivity home = openHome().get();
        home.aiGenerateCard.performClick();
        // Without the AI purchase, the card leads to the subscription screen.
        assertEquals(SubscriptionActivity.class.getName(), opened(home));

        // The purchase flag is read when the card is clicked, so setting it while home is open is
        // enough without reopening.
        new AdFreeChecker(app).setAiPurchased(true);
        home.aiGenerateCard.performClick();
        assertEquals(GenerateImageAIBased.class.getName(), opened(home));
    }

    @Test
    public void aiCountOfFiftyEndsThePurchase() {
        AdFreeChecker checker = new AdFreeChecker(app);
        checker.setAiPurchased(true);
        // commit writes synchronously, so the click that follows reads a count of 49.
        checker.editor.putInt("ai_count", 49).commit();
        MainActivity home = openHome().get();
        home.aiGenerateCard.performClick();
        assertEquals(GenerateImageAIBased.class.getName(), opened(home));

        // At 50 the generator is refused and the purchase is turned off, so 49 still passes and 50
        // is the limit.
        checker.editor.putInt("ai_count", 50).commit();
        home.aiGenerateCard.performClick();
        assertEquals(SubscriptionActivity.class.getName(), opened(home));
        // The default of true would make this check fail if the key were absent, so it proves the
        // flag was written as false.
        assertFalse(checker.first.getBoolean("purchase_ai", true));
    }

    @Test
    public void drawingPadMoreAndRemoveAdsOpenTheirScreens() {
        MainActivity home = openHome().get();
        home.drawingPadCard.performClick();
        assertEquals(DrawingPadActivity.class.getName(), opened(home));
        home.moreImage.performClick();
        assertEquals(MoreSettingActivity.class.getName(), opened(home));
        home.removeAdsImage.performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), opened(home));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = openHome().get();
        // Back goes through the dispatcher so home's registered callback handles it instead of the
        // activity finishing at once.
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = showing(R.id.btnYes);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.getOnBackPressedDispatcher().onBackPressed();
        dialog = showing(R.id.btnYes);
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogAfterAVisitThatReachedShareAndFiveStarsOpenTheStore() throws Exception {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        home.drawingPadCard.performClick();
        // Pausing home is like leaving it for another screen; a visit that reaches ShareActivity
        // with a saved image is what the rate prompt waits for.
        controller.pause();
        // An 8x8 PNG in the cache directory gives ShareActivity a real file to load through its
        // filePath extra.
        File image = new File(app.getCacheDir(), "drawing.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("filePath", image.getPath())).setup();
        idle();
        // Home checks the rate conditions as it resumes.
        controller.resume();
        idle();

        Dialog rate = showing(R.id.btnRateNow);
        assertNotNull(rate);
        // Showing the prompt clears its triggers: the pending flag and activity_performed go
        // false, and the time shown is stored to start the waiting period again.
        assertFalse(home.pendingRatePrompt);
        assertFalse(CategoryItem.preferences.getBoolean("activity_performed", true));
        assertTrue(CategoryItem.preferences.getLong("last_shown_time", 0) > 0);
        shadowOf(home).clearNextStartedActivities();
        // Five stars routes Rate Now to this package's store page rather than to feedback.
        rate.findViewById(R.id.ivRate5).performClick();
        rate.findViewById(R.id.btnRateNow).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void rateDialogNeedsAllThreeConditionsAndLowRatingsAskForFeedback() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        long now = System.currentTimeMillis();
        // {last shown, activity performed, pending}: one condition missing each time.
        Object[][] cases = {
                {now - DAY * 47 / 24, true, true},
                {now - DAY * 49 / 24, false, true},
                {now - DAY * 49 / 24, true, false},
        };
        // Each row leaves out one condition: 47 hours is too soon, no activity was performed, or
        // no prompt is pending; the prompt needs all three.
        for (Object[] c : cases) {
            CategoryItem.preferences.edit().putLong("last_shown_time", (Long) c[0])
                    .putBoolean("activity_performed", (Boolean) c[1]).commit();
            home.pendingRatePrompt = (Boolean) c[2];
            // pause().resume() runs the resume check again with the values just stored.
            controller.pause().resume();
            assertNull(showing(R.id.btnRateNow));
        }
        // 49 hours, together with a performed activity and a pending prompt, makes the prompt
        // appear.
        CategoryItem.preferences.edit().putLong("last_shown_time", now - DAY * 49 / 24)
                .putBoolean("activity_performed", true).commit();
        home.pendingRatePrompt = true;
        controller.pause().resume();
        Dialog rate = showing(R.id.btnRateNow);
        assertNotNull(rate);

        // Two stars: feedback by mail, which needs text.
        rate.findViewById(R.id.ivRate2).performClick();
        // A low rating reveals the feedback field instead of leading to the store.
        EditText feedback = rate.findViewById(R.id.etFeedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        shadowOf(home).clearNextStartedActivities();
        rate.findViewById(R.id.btnRateNow).performClick();
        // Empty feedback puts an error on the field and keeps the dialog open.
        assertNotNull(feedback.getError());
        assertTrue(rate.isShowing());
        feedback.setText("Lines are too thin");
        rate.findViewById(R.id.btnRateNow).performClick();
        // The mail goes through a chooser that wraps the actual send intent, whose text is the
        // typed feedback.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Lines are too thin",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(rate.isShowing());
    }

    @Test
    public void downloadedUpdateOffersInstallAndFailedFlowIsToasted() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        // FakeAppUpdateManager from the Play Core testing library simulates availability, download
        // and install without the store.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(home);
        home.appUpdateManager = updates;
        // Home's own install-state listener is registered on the fake, so the download events
        // below reach it.
        updates.registerListener(home.installStateListener);
        // An update with available version code 2.
        updates.setUpdateAvailable(2);
        // What onCreate does with the manager's answer: an available update starts the flexible flow.
        updates.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateHandler(home, 3));
        idle();
        // The fake shows its confirmation dialog once the flexible flow has been started.
        assertTrue(updates.isConfirmationDialogVisible());

        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        idle();
        assertNotNull(showing(R.id.btnUpdate)); // the install-state listener
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        // The close icon dismisses only this dialog; the update stays downloaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().resume(); // back on home with the update still downloaded
        idle();
        // Because the update is still downloaded when home resumes, home offers the install again.
        Dialog dialog = showing(R.id.btnUpdate);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnUpdate).performClick();
        // Tapping Update asks the manager to install, which the fake shows as its install splash
        // screen.
        assertTrue(updates.isInstallSplashScreenVisible());

        // The flow's result comes back through the registered launcher: anything but OK is toasted.
        PendingIntent flow = PendingIntent.getActivity(home, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // Launching through updateFlowLauncher records an intent-sender request, and its request
        // code is used below to send back a result.
        home.updateFlowLauncher.launch(new IntentSenderRequest.Builder(flow).build());
        int requestCode = shadowOf(home).getLastIntentSenderRequest().requestCode;
        // RESULT_CANCELED is 0, which is the number that appears in the toast text.
        home.getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Update failed: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeKeepsItsUpdateHandlerForTheNotificationPermission() {
        MainActivity home = openHome().get();
        // Running a DelayedTask with 1 leads home to request POST_NOTIFICATIONS with request code
        // 11.
        new DelayedTask(1).run();
        assertEquals(11, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backOnlineFetchesRemoteConfigOnce() {
        MainActivity home = openHome().get();
        // Opening home alone leaves remote config unfetched.
        assertFalse(RemoteConfigManager.getInstance(home).configured);
        // A server value of 0 for home_banner is what a successful fetch will apply.
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("home_banner", 0));
        // With the default online network, the broadcast triggers a fetch, and both the activity's
        // switches and the manager's defaults take the fetched value.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(RemoteConfigManager.getInstance(home).configured);
        assertEquals(0, home.adSwitches.bannerAd);
        assertEquals(0, RemoteConfigManager.getInstance(home).defaults.bannerAd);

        // Configured: no second fetch.
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("home_banner", 1));
        // bannerAd stays 0 even though the server now says 1, because the manager is already
        // configured.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, home.adSwitches.bannerAd);
    }

    @Test
    public void offlineBroadcastFetchesNothing() {
        MainActivity home = openHome().get();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network makes the broadcast count as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("home_banner", 0));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(RemoteConfigManager.getInstance(home).configured);
        // bannerAd keeps its default of 1.
        assertEquals(1, home.adSwitches.bannerAd);
    }

    @Test
    public void fcmTokenIsLogged() {
        openHome();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Builds the exact message that must appear under the Home log tag.
        String expected = app.getString(R.string.msg_token_fmt, token);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Home")) {
            // The or-assignment keeps scanning every item; a single match is enough.
            logged |= expected.equals(item.msg);
        }
        assertTrue(logged);
    }

    /**
     * Counts AdView instances anywhere under the group by recursing into nested groups, so
     * wrappers around the banner do not hide it.
     */
    private static int adViews(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            count += child instanceof AdView ? 1 : child instanceof ViewGroup ? adViews((ViewGroup) child) : 0;
        }
        return count;
    }

    @Test
    public void bannerLoadsOncePerVisit() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        // One banner after the first visit, and the session flag records that ads were shown.
        assertEquals(1, adViews(home.adContainer));
        assertTrue(home.adsShownThisSession);
        // Resuming again must add neither a second banner nor any extra child to the container.
        controller.pause().resume();
        idle();
        assertEquals(1, adViews(home.adContainer));
        assertEquals(1, home.adContainer.getChildCount());
    }

    @Test
    public void bannerRules() {
        // Switched off remotely: the bottom ad area goes.
        RemoteConfigManager.getInstance(app).defaults.bannerAd = 0;
        // The defaults are changed before home is created, so onCreate reads bannerAd as 0.
        MainActivity home = openHome().get();
        assertEquals(View.GONE, home.findViewById(R.id.linBottomAdview).getVisibility());
        assertEquals(0, adViews(home.adContainer));

        // No fill: the bottom ad area goes too.
        RemoteConfigManager.getInstance(app).defaults.bannerAd = 1;
        // The banner switch is on again, but the next load fails, so the area is hidden and the
        // session flag stays false.
        AdStandIn.failNextLoads(1);
        home = openHome().get();
        assertEquals(View.GONE, home.findViewById(R.id.linBottomAdview).getVisibility());
        assertFalse(home.adsShownThisSession);

        // Ads removed by purchase: nothing is loaded.
        new AdFreeChecker(app).setAdFree(true);
        // setAdFree takes effect for the next home, which loads no banner and adds nothing to the
        // container.
        home = openHome().get();
        assertEquals(0, adViews(home.adContainer));
        assertEquals(0, home.adContainer.getChildCount());
    }
}
