/*
 * Deferred steps for the splash screen, chosen by type. Types 0 to 2 open the next screen unless
 * the activity is already navigating. Type 0 then queues a notification-permission request after
 * 1000 ms, and type 2 then shows the activity's interstitial if one is loaded. Any other type
 * opens the next screen even while navigating, and queues the request after 500 ms.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int type;
    /**
     * The splash activity whose isNavigating flag, navigation method and loaded interstitial these
     * steps use.
     */
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 :
                // The isNavigating guard stops a second openNextScreen when another path has
                // already started navigation.
                if (!activity.isNavigating) activity.openNextScreen();

                // Posted on the main looper whether or not navigation ran just now, so the
                // permission request always follows a type 0 step.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(1), 1000L);
                return;

            case 1 :
                if (!activity.isNavigating) activity.openNextScreen();
                return;

            case 2 :
                // Navigation is started before the ad is shown, so the ad appears over the next
                // screen's launch. When no ad is loaded, navigation alone happens.
                if (!activity.isNavigating) activity.openNextScreen();

                InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                return;

            default :
                // No isNavigating check here, so this branch can open the next screen even when
                // another step already has.
                activity.openNextScreen();
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(2), 500L);
        }
    }

}
