/*
 * Click listener that runs one of four actions chosen by type, casting owner and payload to the
 * types that action needs. Type 0 opens this app's system settings page and dismisses a dialog.
 * Type 1 saves a chosen language, applies it as the default locale and moves to another screen.
 * Type 2 dismisses an exit dialog and closes the task's activities. Any other type, including the
 * 3 set by the adapter constructor, opens the category at the clicked holder's position. A type
 * paired with the wrong kind of objects fails with a ClassCastException.
 */
package app.ui2;

import app.core.DelayedTask;

import app.ui3.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.CopySketchApp;
import drawing.trace.sketch.draw.anything.ChangeLanguageActivity;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

import app.adapter.CategoryHolder;
import app.adapter.MainCategoryAdapter;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and so also fixes which runtime types owner and payload must
     * have.
     */
    public final int type;
    public final Object owner;
    public final Object payload;

    /**
     * Callers must pair type with matching objects: 0 needs a Dialog payload, 1 a
     * ChangeLanguageActivity owner with an AtomicReference holding a language tag, and 2 a
     * MainActivity owner with a Dialog payload.
     */
    public MultiActionClickListener(BaseActivity owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.type;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (action) {
            case 0:
                BaseActivity activity = (BaseActivity) owner;
                Dialog dialog = (Dialog) payload;
                try {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // 268435456 is 0x10000000, FLAG_ACTIVITY_NEW_TASK.
                    settingsIntent.addFlags(268435456);
                    activity.startActivity(settingsIntent);
                } catch (Exception e) {
                    // Duration 0 is Toast.LENGTH_SHORT; the dialog is dismissed after this whether
                    // or not the settings screen opened.
                    Toast.makeText(activity, "Unable to open settings", 0).show();
                }
                dialog.dismiss();
                return;
            case 1:
                ChangeLanguageActivity languageActivity = (ChangeLanguageActivity) owner;
                AtomicReference<String> atomicReference = (AtomicReference) payload;
                int selectedPosition = ChangeLanguageActivity.selectedPosition;
                SharedPreferences.Editor languageEditor = (SharedPreferences.Editor) languageActivity.preferenceHelper.editor;
                // The first_language flag is cleared through the activity's own preference editor,
                // separately from the language tag, which is stored in my_preferences.
                languageEditor.putBoolean("first_language", false);
                languageEditor.apply();
                String language = atomicReference.get();
                SharedPreferences.Editor editor = languageActivity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit();
                editor.putString("Locale.Helper.Selected.Language", language);
                editor.apply();
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Configuration configuration = languageActivity.getResources().getConfiguration();
                configuration.setLocale(locale);
                configuration.setLayoutDirection(locale);
                // The context returned here is not kept, so what changes is the default locale and
                // the configuration object taken from the activity's resources.
                languageActivity.createConfigurationContext(configuration);
                // The reference is read again, and the same locale steps are repeated with
                // whatever tag it holds now.
                String reselectedLanguage = atomicReference.get();
                Locale reselectedLocale = new Locale(reselectedLanguage);
                Locale.setDefault(reselectedLocale);
                Configuration reselectedConfiguration = languageActivity.getResources().getConfiguration();
                reselectedConfiguration.setLocale(reselectedLocale);
                reselectedConfiguration.setLayoutDirection(reselectedLocale);
                languageActivity.createConfigurationContext(reselectedConfiguration);
                Intent intent = new Intent(languageActivity, MainActivity.class);
                // After the first launch, the move goes to MoreSettingActivity with NEW_TASK and
                // CLEAR_TOP (335544320 is 0x14000000) and sets CopySketchApp.isInitialized. On the
                // first launch, MainActivity is started and a DelayedTask built with 4 is posted
                // to the main thread after 500 ms.
                if (!languageActivity.isFirstLaunch) {
                    CopySketchApp.isInitialized = true;
                    intent = new Intent(languageActivity, MoreSettingActivity.class);
                    intent.addFlags(335544320);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(4), 500L);
                }
                languageActivity.startActivity(intent);
                // Finishing removes the language screen, so pressing back does not return to it.
                languageActivity.finish();
                return;
            case 2:
                MainActivity homeActivity = (MainActivity) owner;
                Dialog exitDialog = (Dialog) payload;
                int tab = MainActivity.defaultTab;
                exitDialog.dismiss();
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                homeActivity.finishAffinity();
                return;
            default:
                MainCategoryAdapter mainCategoryAdapter = (MainCategoryAdapter) owner;
                CategoryHolder categoryHolder = (CategoryHolder) payload;
                MainActivity mainActivity = mainCategoryAdapter.activity;
                // position inside the adapter this holder was bound by, or -1
                // A position counts only when the holder's bound adapter is the one
                // currently attached to the RecyclerView.
                int adapterPosition = categoryHolder.getBindingAdapterPosition();
                // Returning on NO_POSITION keeps categories from being read at index -1.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The analytics event carries the clicked view's id, not the category position.
                bundle.putInt("SketchHomeCategoryItemclickId", view.getId());
                mainActivity.analytics.logEvent("SketchHomeCategoryItemclick", bundle);
                Intent categoryIntent = new Intent(mainActivity, ViewAllCategoryImageActivity.class);
                // The adapter position indexes MainActivity.categories directly, so that list must
                // be in the same order as the adapter's items.
                categoryIntent.putExtra("categoryName", ((CategoryItem) mainActivity.categories.get(adapterPosition)).name);
                categoryIntent.putExtra("categoryId", ((CategoryItem) mainActivity.categories.get(adapterPosition)).id);
                mainActivity.startActivity(categoryIntent);
                mainActivity.pendingRatePrompt = true;
                mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
        }
    }

    /**
     * The int argument is ignored; this constructor always sets type 3, which onClick handles in
     * its default branch.
     */
    public MultiActionClickListener(MainCategoryAdapter adapter, CategoryHolder holder, int i) {
        this.type = 3;
        this.owner = adapter;
        this.payload = holder;
    }
}
