/*
 * Lazily created singleton that wraps FirebaseRemoteConfig. It sets the minimum fetch interval to
 * zero and builds a RemoteAdSwitches of defaults with all seventeen flags set to 1. getInstance is
 * synchronized, so only one manager is created.
 */
package app.core;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigManager {
    /**
     * Public and mutable, so any code can replace or clear the singleton. After it is set to null,
     * the next getInstance builds a new one.
     */
    public static RemoteConfigManager instance;
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Fallback switches. With every flag at 1, the app behaves as if each switch is on until other
     * code gives it different values.
     */
    public RemoteAdSwitches defaults;
    /**
     * Starts false and is never changed in this class. Other code owns setting it.
     */
    public boolean configured = false;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero interval means each fetch goes to the server instead of being served from the
        // cache.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build();
        // Applied asynchronously and not awaited, so a fetch made right after construction may
        // still run under the previous settings.
        remoteConfig.setConfigSettingsAsync(settings);
        defaults = new RemoteAdSwitches();
        defaults.firstFlag = 1;
        defaults.secondFlag = 1;
        defaults.thirdFlag = 1;
        defaults.fourthFlag = 1;
        defaults.fifthFlag = 1;
        defaults.sixthFlag = 1;
        defaults.seventhFlag = 1;
        defaults.eighthFlag = 1;
        defaults.ninthFlag = 1;
        defaults.tenthFlag = 1;
        defaults.eleventhFlag = 1;
        defaults.twelfthFlag = 1;
        defaults.thirteenthFlag = 1;
        defaults.fourteenthFlag = 1;
        defaults.fifteenthFlag = 1;
        defaults.sixteenthFlag = 1;
        defaults.seventeenthFlag = 1;
    }

    /**
     * Synchronized, so two threads calling this for the first time at once cannot both build an
     * instance.
     */
    public static synchronized RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            // The application context is fetched and then discarded, and the Context is not
            // stored. On later calls the argument is not used at all.
            context.getApplicationContext();
            instance = new RemoteConfigManager();
        }
        return instance;
    }
}
