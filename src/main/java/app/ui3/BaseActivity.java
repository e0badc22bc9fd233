/*
 * Base activity that applies a saved language before any resources load and sets up shared ad,
 * remote config and preference objects for subclasses. attachBaseContext reads the language stored
 * under a fixed key in my_preferences, falls back to the device language, writes the result back
 * and wraps the context in that locale. onCreate fills the public fields that subclasses use. The
 * language-change receiver is registered in onResume and removed in onPause, so it listens only
 * between those two calls.
 */
package app.ui3;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

import app.core.AdManager;
import app.core.RemoteAdSwitches;
import app.core.RemoteConfigManager;
import app.ui.PreferenceStore;
import app.util.MultiTypeHolder;
import constraints.tracker.ConstraintBroadcastReceiver;
import receivers.ReceiverCompat;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    public MultiTypeHolder lifecycleHelper;
    public PreferenceStore preferences;
    public AdManager sharedInstance;
    public RemoteAdSwitches adSwitches;
    public final ConstraintBroadcastReceiver languageReceiver = new ConstraintBroadcastReceiver(7, this);

    @Override
    public final void attachBaseContext(Context context) {
        // The device language is the fallback. The chosen value is written back on every attach,
        // so after the first launch the key always holds a language.
        String language = Locale.getDefault().getLanguage();
        String selected = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
                .getString("Locale.Helper.Selected.Language", language);
        if (selected != null) {
            language = selected;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit();
        edit.putString("Locale.Helper.Selected.Language", language);
        edit.apply();
        // Locale.setDefault changes the default for the whole process, so later Locale.getDefault
        // calls anywhere return the saved language.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    // Ads are requested only while online.
    public final boolean canLoadAds() {
        return isNetworkConnected();
    }

    public final boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline. A
        // network that is still connecting counts as connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adSwitches = RemoteConfigManager.getInstance(this).defaults;
        RemoteConfigManager.getInstance(this).getClass();
        // AdManager is created lazily once and then shared through its static field by every
        // activity that extends this class.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        sharedInstance = AdManager.instance;
        // The store is backed by the FirstTimeAppRun preferences file, and its editor is created
        // once here and kept on the store.
        PreferenceStore preferenceStore = new PreferenceStore(5, false);
        SharedPreferences sharedPreferences = getSharedPreferences("FirstTimeAppRun", Context.MODE_PRIVATE);
        preferenceStore.sharedPreferences = sharedPreferences;
        preferenceStore.editor = sharedPreferences.edit();
        preferences = preferenceStore;
        lifecycleHelper = new MultiTypeHolder(12, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(languageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 33 and above registration goes through ReceiverCompat. Older versions call
        // registerReceiver directly with the same filter.
        if (Build.VERSION.SDK_INT >= 33) {
            ConstraintBroadcastReceiver constraintBroadcastReceiver = languageReceiver;
            ReceiverCompat.registerReceiver(this, constraintBroadcastReceiver, new IntentFilter("LANGUAGE_CHANGED"));
            return;
        }
        registerReceiver(languageReceiver, new IntentFilter("LANGUAGE_CHANGED"));
    }
}
