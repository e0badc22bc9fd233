/*
 * Drives the language picker, the More settings screen and the rate dialog through Robolectric,
 * and asserts which screen each click starts and what preference, locale and text result. The
 * helpers lay out RecyclerViews at a fixed 1080x1920 size so that row holders exist, and they pop
 * started intents from the shadow activity's queue. Each intent is returned once, so calling
 * started twice gives the next intent or null. Tests change the default locale and the resource
 * qualifiers, and the @After puts the default locale back to US so the next test starts in
 * English.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.CategoryHolder;
import app.adapter.LanguageRowHolder;
import app.model.CategoryItem;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/** Language choice (first run and from More settings), the More settings rows, rate and feedback. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndSettingsTest {

    /**
     * Resets only the JVM default locale; qualifiers set with RuntimeEnvironment are left as the
     * test made them.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Advances the main looper clock by one second and runs every task due by then, so work posted
     * with a delay of up to a second has run before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A RecyclerView binds holders only during layout, so this measure and layout pass is what
     * lets findViewHolderForAdapterPosition find the row. A position outside the laid-out area
     * gives null, and the caller's .view would then throw.
     */
    private static LanguageRowHolder row(ChangeLanguageActivity activity, int position) {
        RecyclerView list = activity.binding.rvLanguage;
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (LanguageRowHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * VISIBLE marks the selected language's row and GONE marks the others, as the tests below
     * assert after each click.
     */
    private static int check(ChangeLanguageActivity activity, int position) {
        return row(activity, position).view.checkView.getVisibility();
    }

    /**
     * Reads the first locale of the context's own configuration, which is the language its
     * resources are resolved in, not Locale.getDefault.
     */
    private static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * Pops the next started intent, so each call consumes one; with nothing left it returns null,
     * which the feedback test relies on.
     */
    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * getComponent is null for implicit intents, so this is used only on intents that name a
     * class.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunChoiceIsSavedAppliedOnHomeAndNextStartGoesHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The picker is built from the intent the splash started, so it gets the splash's extras,
        // which make Done lead to home.
        ActivityController<ChangeLanguageActivity> language = Robolectric.buildActivity(ChangeLanguageActivity.class, started(splash)).setup();
        ChangeLanguageActivity choice = language.get();
        assertEquals(View.VISIBLE, check(choice, 0)); // the device language (en) is marked
        // Selecting a row moves the single check mark, as the next two asserts show.
        row(choice, 1).view.cardView.performClick(); // Spanish
        assertEquals(View.VISIBLE, check(choice, 1));
        assertEquals(View.GONE, check(choice, 0));
        // On a first-run choice, Done starts MainActivity and finishes the picker.
        choice.binding.btnDone.performClick();
        Intent next = started(choice);
        assertEquals(MainActivity.class.getName(), target(next));
        assertTrue(choice.isFinishing());
        // The choice is stored as the language code in the my_preferences file, and the later
        // start reads it back from there.
        assertEquals("es", choice.getSharedPreferences("my_preferences", 0).getString("Locale.Helper.Selected.Language", null));

        // The home screen is up when the language screen goes: its LANGUAGE_CHANGED recreates it in Spanish.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity shown = home.get();
        // The picker is torn down only after home is set up, so home is already alive when the
        // language change reaches it.
        language.pause().stop().destroy();
        // The recreation is posted, so idling is needed before home.get() returns the new
        // instance.
        idle();
        assertNotSame(shown, home.get());
        assertEquals("es", language(home.get()));
        // Checking a translated string shows that the resources were reloaded, not just the locale
        // code.
        assertEquals("Bloc de dibujo", ((TextView) home.get().findViewById(R.id.tvDrawPad)).getText().toString());

        // Next start: a fresh process in English; splash goes home and the saved choice is applied there.
        Locale.setDefault(Locale.US);
        // Resetting the qualifiers puts the resource configuration back to en-US, so Spanish on
        // home below can come only from the saved choice.
        RuntimeEnvironment.setQualifiers("en-rUS");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent toHome = started(again);
        assertEquals(MainActivity.class.getName(), target(toHome));
        // Home applies the saved es even though the process configuration is now English.
        assertEquals("es", language(Robolectric.buildActivity(MainActivity.class, toHome).setup().get()));
    }

    @Test
    public void laterChoiceFromMoreSettingsReturnsThereAndIsMarkedWhenReopened() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // rows[1] is the language row, the same index as in the row walk below.
        more.binding.rows[1].performClick();
        Intent toLanguage = started(more);
        // A missing or false isFromSplashPage extra marks a later choice, which makes Done return
        // to More settings instead of home.
        assertFalse(toLanguage.getBooleanExtra("isFromSplashPage", false));
        ChangeLanguageActivity choice = Robolectric.buildActivity(ChangeLanguageActivity.class, toLanguage).setup().get();
        row(choice, 2).view.cardView.performClick(); // Urdu
        choice.binding.btnDone.performClick();
        Intent back = started(choice);
        assertEquals(MoreSettingActivity.class.getName(), target(back));
        // Compared with equals, so any other flag on the returning intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        MoreSettingActivity urdu = Robolectric.buildActivity(MoreSettingActivity.class, back).setup().get();
        assertEquals("ur", language(urdu));
        // The first child of the row is its label, now shown in Urdu.
        assertEquals("زبان", ((TextView) ((ViewGroup) urdu.binding.rows[1]).getChildAt(0)).getText().toString());
        // Urdu is a right-to-left language, so the window's layout direction flips.
        assertEquals(View.LAYOUT_DIRECTION_RTL, urdu.getWindow().getDecorView().getLayoutDirection());
        // The saved language is read back: reopening the list marks Urdu, not English.
        ChangeLanguageActivity reopened = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, check(reopened, 2));
        assertEquals(View.GONE, check(reopened, 0));
    }

    @Test
    public void everyMoreSettingsRowReachesItsResult() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The more icon on home starts More settings, and its intent is reused to build that
        // screen.
        home.moreImage.performClick();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class, started(home)).setup().get();
        View[] rows = more.binding.rows;

        rows[0].performClick(); // My creations is premium: without the AI purchase the purchase screen opens
        assertEquals(SubscriptionActivity.class.getName(), target(started(more)));
        // The flag is written through AdFreeChecker and read again at click time, because the same
        // More settings instance handles the second click.
        new app.ui.AdFreeChecker(more).setAiPurchased(true);
        rows[0].performClick();
        assertEquals(MyCreationActivity.class.getName(), target(started(more)));

        rows[1].performClick();
        assertEquals(ChangeLanguageActivity.class.getName(), target(started(more)));
        rows[2].performClick();
        assertEquals(HowToUseActivity.class.getName(), target(started(more)));
        rows[3].performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), target(started(more)));
        rows[4].performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), target(started(more)));

        rows[5].performClick();
        // The share row starts a chooser; the wrapped share intent's text ends with id= and the
        // package name.
        Intent share = started(more).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + more.getPackageName()));

        rows[6].performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // ivRate5 identifies the rate dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivRate5) != null);
        // Dismissed so that later dialog checks start from a closed dialog.
        ShadowDialog.getLatestDialog().dismiss();

        rows[7].performClick();
        // The feedback row also starts a chooser, wrapping an intent typed message/rfc822.
        Intent mail = started(more).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        // Nothing resolves the view intent yet, so the row shows a toast instead of starting
        // anything.
        rows[8].performClick(); // no browser on the device
        assertEquals("No Browser Found.", ShadowToast.getTextOfLatestToast());
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacypolicy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for exactly this intent lets the second click start it.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(policy, browser);
        rows[8].performClick();
        assertEquals(policy.getData(), started(more).getData());
    }

    /**
     * Relies on the row click showing the dialog synchronously, so the latest dialog is the rate
     * dialog.
     */
    private static Dialog rateDialogFromMoreSettings(MoreSettingActivity more) {
        more.binding.rows[6].performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void highRatingFromMoreSettingsOpensStorePage() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        Dialog dialog = rateDialogFromMoreSettings(more);
        dialog.findViewById(R.id.ivRate5).performClick();
        assertEquals(more.getString(R.string.rate5), ((TextView) dialog.findViewById(R.id.tvRateTitle)).getText().toString());
        assertEquals(more.getString(R.string.rate_s45), ((TextView) dialog.findViewById(R.id.tvRateSubTitle)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.etFeedback).getVisibility());
        dialog.findViewById(R.id.btnRateNow).performClick();
        assertEquals("market://details?id=" + more.getPackageName(), started(more).getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingNeedsFeedbackTextThenOpensMailChooser() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        Dialog dialog = rateDialogFromMoreSettings(more);
        // Two stars shows the feedback field and the rate2 title.
        dialog.findViewById(R.id.ivRate2).performClick();
        EditText feedback = dialog.findViewById(R.id.etFeedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(more.getString(R.string.rate2), ((TextView) dialog.findViewById(R.id.tvRateTitle)).getText().toString());
        // Spaces only count as empty: an error is set, nothing starts and the dialog stays open.
        feedback.setText("   ");
        dialog.findViewById(R.id.btnRateNow).performClick();
        assertEquals(more.getString(R.string.please_enter_feedback), feedback.getError().toString());
        assertNull(started(more));
        assertTrue(dialog.isShowing());
        feedback.setText("Lines are too faint");
        dialog.findViewById(R.id.btnRateNow).performClick();
        // With text, a chooser starts whose inner intent carries the text and has a mailto
        // selector, and the dialog closes.
        Intent chooser = started(more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lines are too faint", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("mailto", mail.getSelector().getData().getScheme());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineShareAndStoreOnlyShowMessages() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        more.binding.rows[5].performClick();
        assertEquals(more.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        Dialog dialog = rateDialogFromMoreSettings(more);
        dialog.findViewById(R.id.ivRate4).performClick();
        // At four stars, Rate Now offline gives only a toast; nothing starts and the dialog stays
        // open.
        dialog.findViewById(R.id.btnRateNow).performClick();
        assertEquals(more.getString(R.string.please_turn_on_internet), ShadowToast.getTextOfLatestToast());
        assertNull(started(more));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeOffersRatingAfterAnActivityWhenBackAndOpensStore() {
        // Precondition for the prompt: the preference that marks a finished activity.
        CategoryItem.preferences.edit().putBoolean("activity_performed", true).commit(); // as ShareActivity marks it
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        idle();
        RecyclerView categories = home.categoryRecycler;
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, 1920);
        ((CategoryHolder) categories.findViewHolderForAdapterPosition(0)).card.performClick();
        assertEquals(ViewAllCategoryImageActivity.class.getName(), target(started(home)));
        // Captures whatever dialog existed before (possibly null) so the one shown on return can
        // be told apart.
        Dialog before = ShadowDialog.getLatestDialog();
        // Pause then resume stands for coming back to home, and onResume shows the rate dialog
        // because the flag is set.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivRate4).performClick();
        assertEquals(home.getString(R.string.rate4), ((TextView) dialog.findViewById(R.id.tvRateTitle)).getText().toString());
        // Four stars goes to the store page just as five does from More settings.
        dialog.findViewById(R.id.btnRateNow).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), started(home).getDataString());
        assertFalse(dialog.isShowing());
    }
}
