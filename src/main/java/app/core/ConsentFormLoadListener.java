package app.core;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/**
 * The consent form loaded: it is shown while consent is required, and once it is closed (or when
 * none is needed) IsFirstTimeLaunch is cleared, so later launches skip the consent update, and the
 * splash goes on.
 */
public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;

    public ConsentFormLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        activity.consentForm = consentForm;
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, this);
            return;
        }
        onConsentFormDismissed(null);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        activity.prefs.editor.putBoolean("IsFirstTimeLaunch", false).apply();
        activity.checkConsentAndLoad();
    }
}
