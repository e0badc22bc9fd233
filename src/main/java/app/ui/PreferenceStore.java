package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeCallback;
import app.core.AdManager;

/**
 * Built with (int, boolean) it is the "FirstTimeAppRun" preferences and their editor, which
 * BaseActivity fills. Built with (Activity, shimmer View, kind) it is a
 * native ad callback: the ad replaces the shimmer placeholder, or the ad space is hidden.
 */
public final class PreferenceStore implements NativeCallback {
    public final int kind;
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;
    public Activity activity;
    public View shimmer;

    public PreferenceStore(int kind, boolean z) {
        this.kind = kind;
    }

    public PreferenceStore(Activity activity, View shimmer, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.shimmer = shimmer;
    }

    @Override
    public void populateNativeAd(NativeAd nativeAd) {
        AdManager.showInPlaceOf(shimmer, AdManager.nativeAdView(activity, nativeAd));
    }

    @Override
    public void run() {
        AdManager.hideAdSpace(shimmer);
    }
}
