package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.BannerCallback;
import app.ads.NativeCallback;
import app.core.AdManager;

/**
 * Two roles. Built with a Context it holds the purchase preferences (file
 * "appcompany_drawtracetosketch", read by callers as first, sharedPreferences or preferences):
 * app_remove_ads is the remove-ads purchase, purchase_ai the AI generator purchase. Built with
 * (Activity, shimmer View, kind, flag) it is a banner or native ad callback that puts the ad in
 * place of the shimmer placeholder, or hides the ad space when no ad comes.
 */
public final class AdFreeChecker implements BannerCallback, NativeCallback {
    public SharedPreferences first;
    public SharedPreferences sharedPreferences;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Activity activity;
    public View shimmer;
    public int kind;

    public AdFreeChecker(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appcompany_drawtracetosketch", 0);
        first = prefs;
        sharedPreferences = prefs;
        preferences = prefs;
        editor = prefs.edit();
    }

    public AdFreeChecker(Activity activity, View shimmer, int kind, boolean z) {
        this.activity = activity;
        this.shimmer = shimmer;
        this.kind = kind;
    }

    public boolean isAdFree() {
        return first.getBoolean("app_remove_ads", false);
    }

    public void setAdFree(boolean adFree) {
        editor.putBoolean("app_remove_ads", adFree).commit();
    }

    public void setAdsRemoved(boolean adsRemoved) {
        setAdFree(adsRemoved);
    }

    /**
     * The remove-ads purchase (ShareActivity's ads, AdvancedEdit's gate to InAppPurchaseActivity).
     */
    public boolean isPurchased() {
        return isAdFree();
    }

    /**
     * The AI purchase, as SubscriptionActivity records it.
     */
    public void setPurchased(boolean purchased) {
        setAiPurchased(purchased);
    }

    public void setAiPurchased(boolean purchased) {
        editor.putBoolean("purchase_ai", purchased).commit();
    }

    @Override
    public void showBannerAd(AdView adView) {
        AdManager.showInPlaceOf(shimmer, adView);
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
