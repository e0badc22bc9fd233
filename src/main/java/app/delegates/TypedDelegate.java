/*
 * Serves as two listeners, and target is cast to InAppPurchaseActivity for a purchases query or to
 * SplashActivity for an interstitial load. The mode field is never read here. The callback the
 * library invokes decides the path, so the caller must pass the matching target.
 */
package app.delegates;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import app.core.AdEventListener;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity;

/**
 * Mode 3: InAppPurchaseActivity's owned-purchases query; a purchased remove-ads product restores
 * app_remove_ads. Mode 4: the splash interstitial, kept in SplashActivity until SplashRunnable
 * shows it.
 */
public final class TypedDelegate implements PurchasesResponseListener, AdEventListener {
    public final int mode;
    public final Object target;

    public TypedDelegate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A null list changes nothing; the billing response code itself is not checked.
        if (list == null) {
            return;
        }
        for (Purchase purchase : list) {
            // Only the PURCHASED state counts, so a pending purchase does not restore ad-free.
            // This loop can only set the flag to true, never clear it.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("appdrawtracetosketch.remove.ads")) {
                ((InAppPurchaseActivity) this.target).prefs.setAdFree(true);
            }
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        ((SplashActivity) this.target).interstitialAd = interstitialAd;
    }
}
