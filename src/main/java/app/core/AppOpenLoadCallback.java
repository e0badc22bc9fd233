package app.core;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.AppOpenManager;

/**
 * Keeps the loaded app-open ad and its load time in the AppOpenManager.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        manager.appOpenAd = appOpenAd;
        manager.loadTime = new Date().getTime();
    }
}
