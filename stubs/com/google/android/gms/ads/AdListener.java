// Stand-in for the AdMob SDK (not served here): events of a banner or native placeholder ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}
}
