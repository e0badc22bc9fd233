package app.core;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/**
 * The consent form could not load: the splash goes on without it.
 */
public final class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;

    public ConsentFormFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        activity.checkConsentAndLoad();
    }
}
