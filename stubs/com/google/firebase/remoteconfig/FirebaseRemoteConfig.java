// Stand-in for Firebase Remote Config (not served here): values come from the defaults, overlaid
// by the values of the last fetchAndActivate. The "server" is a map a test sets with
// setServerValues (empty by default), and a fetch honours the minimum fetch interval.
// Async answers are play-services Tasks.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();
    private static Exception fetchFailure;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis = -1;

    FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Values are kept as text, as the server sends them. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) {
                this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches the server values (unless the last fetch is newer than the minimum interval) and
     * activates them. The task's result tells whether the active values changed; it fails when a
     * test asked for a failed fetch.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (FirebaseRemoteConfig.class) {
            if (fetchFailure != null) {
                Exception failure = fetchFailure;
                fetchFailure = null;
                return Tasks.forException(failure);
            }
            fetched = new HashMap<>(serverValues);
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            boolean throttled = lastFetchMillis >= 0
                    && now - lastFetchMillis < settings.getMinimumFetchIntervalInSeconds() * 1000L;
            if (throttled) {
                return Tasks.forResult(false);
            }
            lastFetchMillis = now;
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return Tasks.forResult(changed);
        }
    }

    public synchronized String getString(String key) {
        String value = raw(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    /** A value that is not a whole number reads as 0, like a missing one. */
    public synchronized long getLong(String key) {
        String value = raw(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    /** "true", "1", "yes", "y" and "on" read as true (any case); anything else as false. */
    public synchronized boolean getBoolean(String key) {
        String value = raw(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "true":
            case "1":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    private String raw(String key) {
        String value = activated.get(key);
        return value != null ? value : defaults.get(key);
    }

    /** Test hook: the values the next fetches receive from the "server". */
    public static synchronized void setServerValues(Map<String, ?> values) {
        serverValues.clear();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            if (e.getValue() != null) {
                serverValues.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    /** Test hook: the next fetchAndActivate fails with this exception. */
    public static synchronized void failNextFetch(Exception failure) {
        fetchFailure = failure;
    }

    /** Test hook: a fresh instance and an empty server. */
    public static synchronized void resetForTest() {
        instance = null;
        serverValues.clear();
        fetchFailure = null;
    }
}
