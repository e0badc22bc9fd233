package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Result of a native ad request made through AdManager: populateNativeAd gets the loaded ad, run
 * is called when no ad comes (load failure or ad-free user).
 */
public interface NativeCallback extends Runnable {
    void populateNativeAd(NativeAd nativeAd);
}
