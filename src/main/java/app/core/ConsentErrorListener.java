package app.core;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/**
 * The consent info update failed: the splash goes on without a form.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        activity.checkConsentAndLoad();
    }
}
