/*
 * Runs after the consent status refresh succeeds. If a consent form can be shown, it loads the
 * form and hands the loaded and failed outcomes to two listeners bound to the same splash
 * activity. If not, it goes straight to the activity's checkConsentAndLoad.
 */
package app.core;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Uses the ConsentInformation that the splash activity already refreshed, so this listener
        // has to be bound to that same activity.
        if (activity.consentInformation.isConsentFormAvailable()) {
            Log.e("============", "onConsentInfoUpdateSuccess: ");
            UserMessagingPlatform.loadConsentForm(activity,
                    new ConsentFormLoadListener(activity),
                    new ConsentFormFailureListener(activity)
            );
        } else {
            activity.checkConsentAndLoad();
        }
    }

}
