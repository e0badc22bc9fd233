package app.ads;

import com.google.android.gms.ads.AdView;

/**
 * Result of a banner request made through AdManager: showBannerAd gets the loaded AdView, run is
 * called when no banner comes (load failure or ad-free user).
 */
public interface BannerCallback extends Runnable {
    void showBannerAd(AdView adView);
}
