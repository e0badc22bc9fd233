/*
 * Makes one app-open ad request on behalf of AppOpenManager, skipping it when the app is ad-free.
 * The loaded ad is handed back through manager.loadCallback.
 */
package app.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.AppOpenManager;

/**
 * The delayed app-open ad request of AppOpenManager.loadAd; none is made once ads are removed.
 */
public final class AppOpenRetryRunnable implements Runnable {
    public final AppOpenManager manager;

    public AppOpenRetryRunnable(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it is scheduled, so a purchase made
        // during the delay still stops the request.
        if (new AdFreeChecker(manager.app).isAdFree()) {
            return;
        }
        AppOpenAd.load(manager.app, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), manager.loadCallback);
    }
}
