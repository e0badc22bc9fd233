// Stand-in for Firebase Analytics (not served here): logEvent records each event in a list that
// tests read; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the event with a copy of its parameters (null stays null). */
    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            return;
        }
        synchronized (FirebaseAnalytics.class) {
            events.add(Pair.create(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far, oldest first. */
    public static synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** Test hook: the names of the events logged so far, oldest first. */
    public static synchronized List<String> getLoggedEventNames() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> e : events) {
            names.add(e.first);
        }
        return names;
    }

    /** Test hook: forget the events logged. */
    public static synchronized void clearLoggedEvents() {
        events.clear();
    }
}
