// Stand-in for the AdMob SDK (not served here): the shared switchboard of the placeholder ads.
// Not an AdMob class (its public members are plumbing for the ad stand-ins and hooks for tests).
// Loads answer on the main Looper; tests may make the next loads fail and
// read which activities a full-screen ad was shown on.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdStandIn {
    /** Error code of a failed placeholder load (the SDK's "no fill"). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static int failingLoads;
    private static final List<Activity> shownOn = new ArrayList<>();

    private AdStandIn() {}

    /** Test hook: the next {@code count} ad loads of any format fail with "no fill". */
    public static synchronized void failNextLoads(int count) {
        failingLoads = Math.max(0, count);
    }

    /** Test hook: the activities full-screen ads were shown on, oldest first. */
    public static synchronized List<Activity> shownActivities() {
        return Collections.unmodifiableList(new ArrayList<>(shownOn));
    }

    /** Test hook: forget the failures asked for and the shows recorded. */
    public static synchronized void reset() {
        failingLoads = 0;
        shownOn.clear();
    }

    /** Null when a load may go on; otherwise the error the load fails with (uses up one failure). */
    public static synchronized LoadAdError takeLoadFailure(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(1, "Invalid request: missing ad unit id.", MobileAdsDomain.NAME);
        }
        if (failingLoads > 0) {
            failingLoads--;
            return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", MobileAdsDomain.NAME);
        }
        return null;
    }

    static synchronized void recordShow(Activity activity) {
        shownOn.add(activity);
    }

    /**
     * Shows a full-screen placeholder: records the activity, then on the main Looper reports it
     * shown and, one step later, dismissed, as if the user closed it at once. An ad shows once.
     * Returns false (and reports a show failure) when there is no activity or it was shown already.
     */
    public static boolean showFullScreen(Activity activity, boolean alreadyShown,
                                         FullScreenContentCallback callback) {
        if (activity == null || alreadyShown) {
            final AdError error = activity == null
                    ? new AdError(0, "The ad could not be shown: no activity.", MobileAdsDomain.NAME)
                    : new AdError(1, "The ad has already been shown.", MobileAdsDomain.NAME);
            if (callback != null) {
                post(() -> callback.onAdFailedToShowFullScreenContent(error));
            }
            return false;
        }
        recordShow(activity);
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            post(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
        return true;
    }

    /** Runs the step later on the main thread, as the SDK answers its callbacks. */
    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /** The error domain the placeholder ads report. */
    static final class MobileAdsDomain {
        static final String NAME = "com.google.android.gms.ads";
    }
}
