// Stand-in for Google's User Messaging Platform (not served here): a consent form that, shown,
// is dismissed at once with consent obtained.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** {@code error} is null when the form was shown and closed normally. */
        void onConsentFormDismissed(FormError error);
    }
}
