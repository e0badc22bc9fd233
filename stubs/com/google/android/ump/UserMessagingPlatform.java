// Stand-in for Google's User Messaging Platform (not served here): consent updates succeed on
// the main Looper. Consent is not required (NOT_REQUIRED) unless a test asks for it; a shown form
// records consent as OBTAINED. The state is kept in the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the UMP class, this stub has no loadAndShowConsentFormIfRequired or
 * showPrivacyOptionsForm.
 */
public final class UserMessagingPlatform {
    private static final String PREFS = "ump_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private static boolean consentRequired;
    private static Info info;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) {
            info = new Info(context.getApplicationContext());
        }
        return info;
    }

    /** Answers on the main Looper with a form, or with an error before any successful update. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        final Info current = (Info) getConsentInformation(context);
        post(() -> {
            if (!current.isConsentFormAvailable()) {
                onFailure.onConsentFormLoadFailure(new FormError(3,
                        "No consent form is available: request a consent info update first."));
            } else {
                onSuccess.onConsentFormLoadSuccess(new Form(current));
            }
        });
    }

    /**
     * Test hook: whether the next consent info updates report consent as REQUIRED (until a form
     * is shown) rather than NOT_REQUIRED.
     */
    public static synchronized void setConsentRequired(boolean required) {
        consentRequired = required;
    }

    /** Test hook: forget the process-wide consent information (the stored status stays). */
    public static synchronized void resetForTest() {
        consentRequired = false;
        info = null;
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final class Info implements ConsentInformation {
        private final SharedPreferences prefs;
        private boolean updated;

        Info(Context context) {
            this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> {
                if (activity == null || params == null) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(1, "Invalid consent request."));
                    return;
                }
                synchronized (this) {
                    int status = getConsentStatus();
                    if (status != ConsentStatus.OBTAINED) {
                        boolean required;
                        synchronized (UserMessagingPlatform.class) {
                            required = consentRequired;
                        }
                        store(required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
                    }
                    updated = true;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public synchronized int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public synchronized boolean isConsentFormAvailable() {
            return updated;
        }

        synchronized void store(int status) {
            prefs.edit().putInt(KEY_STATUS, status).apply();
        }
    }

    private static final class Form implements ConsentForm {
        private final Info info;
        private boolean shown;

        Form(Info info) {
            this.info = info;
        }

        @Override
        public void show(Activity activity, OnConsentFormDismissedListener listener) {
            if (activity == null || shown) {
                final FormError error = new FormError(4, activity == null
                        ? "The consent form needs an activity." : "The consent form was already used.");
                post(() -> listener.onConsentFormDismissed(error));
                return;
            }
            shown = true;
            info.store(ConsentInformation.ConsentStatus.OBTAINED);
            post(() -> listener.onConsentFormDismissed(null));
        }
    }
}
