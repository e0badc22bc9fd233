package app.core;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Receives an interstitial loaded through AdManager; a failed load is not reported.
 */
public interface AdEventListener {
    void onAdLoaded(InterstitialAd interstitialAd);
}
