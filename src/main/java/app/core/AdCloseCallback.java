/*
 * When a full-screen ad is dismissed, or fails to show, this callback asks the shared
 * InAppUpdateHandler for notification permission. So the prompt follows the ad either way.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.util.ConnectivityUtil;
import app.ui3.InAppUpdateHandler;

public final class AdCloseCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The handler is a static on ConnectivityUtil and may not be set yet. In that case both
        // callbacks do nothing and the request is not retried.
        InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
        if (handler != null) {
            handler.requestNotificationPermission();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
        if (handler != null) {
            handler.requestNotificationPermission();
        }
    }
}
