/*
 * Wraps the Google Mobile Ads SDK for every screen. Each load first asks AdFreeChecker, and the
 * banner entry points all funnel into the four-argument loadBannerAd with a chosen AdSize. Results
 * reach the screen only through callbacks when the SDK finishes. showInPlaceOf and hideAdSpace
 * then either swap the shimmer placeholder for the ad or hide its container, and nativeAdView
 * builds the filled native view.
 */
package app.core;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.BannerCallback;
import app.ads.NativeCallback;
import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.R;

/**
 * Loads the AdMob banner, native and interstitial ads and hands them to the screen's callback. The
 * methods are static; screens also call them through their shared instance. Nothing is requested
 * once app_remove_ads is set: banner and native callbacks then get run() (no ad), interstitial
 * listeners get nothing.
 */
public final class AdManager {
    /**
     * Every method is static, so a call through this field behaves the same as a static call.
     */
    public static AdManager instance;

    /**
     * Unit ID for every adaptive banner, including the one requested through
     * loadInterstitialAd(activity, callback).
     */
    public static final String ADAPTIVE_BANNER_ID = "YOUR_ADAPTIVE_BANNER_AD_UNIT_ID";

    public static boolean isAdFree(Activity activity) {
        // A new AdFreeChecker is built on each call rather than kept.
        return new AdFreeChecker(activity).isAdFree();
    }

    public static void loadBannerAd(Activity activity, String adUnitId, BannerCallback callback) {
        loadBannerAd(activity, adUnitId, AdSize.BANNER, callback);
    }

    /**
     * Same as loadBannerAd(activity, adUnitId, callback): both request the standard AdSize.BANNER.
     */
    public static void loadBanner(Activity activity, String adUnitId, BannerCallback callback) {
        loadBannerAd(activity, adUnitId, AdSize.BANNER, callback);
    }

    public static void loadRectangleAd(Activity activity, String adUnitId, BannerCallback callback) {
        // MEDIUM_RECTANGLE is the 300x250 dp size.
        loadBannerAd(activity, adUnitId, AdSize.MEDIUM_RECTANGLE, callback);
    }

    /**
     * Anchored adaptive banner as wide as the screen (in dp).
     */
    public static void loadAdaptiveBanner(Activity activity, BannerCallback callback) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixel width divided by density gives dp, truncated by the cast; for example 1080 px at
        // density 2.625 gives 411 dp.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        // The SDK chooses the banner height that fits this width in the current orientation.
        loadBannerAd(activity, ADAPTIVE_BANNER_ID, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp), callback);
    }

    // TraceSketchActivity's ad type 3 asks under this name for the same adaptive banner.
    public static void loadInterstitialAd(Activity activity, BannerCallback callback) {
        // The argument types pick the overload: (activity, callback) gets this banner, while
        // (activity, adUnitId, listener) loads a real interstitial.
        loadAdaptiveBanner(activity, callback);
    }

    public static void loadBannerAd(Activity activity, String adUnitId, AdSize adSize, BannerCallback callback) {
        // On the ad-free path run() is called at once, before this method returns.
        if (isAdFree(activity)) {
            callback.run();
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // The listener is set before loadAd, so the load result cannot be missed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The AdView is not added to any layout here; showBannerAd receives it detached.
                callback.showBannerAd(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failure takes the same run() path as ad-free, so the screen handles only one
                // no-ad case.
                callback.run();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadNativeAd(Activity activity, String adUnitId, NativeCallback callback) {
        if (isAdFree(activity)) {
            callback.run();
            return;
        }
        // forNativeAd passes the loaded ad straight to populateNativeAd; the AdListener is used
        // only for failure.
        new com.google.android.gms.ads.AdLoader.Builder(activity, adUnitId)
                .forNativeAd(callback::populateNativeAd)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        callback.run();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void loadNativeBanner(Activity activity, String adUnitId, NativeCallback callback) {
        loadNativeAd(activity, adUnitId, callback);
    }

    public static void loadInterstitialAd(Activity activity, String adUnitId, AdEventListener listener) {
        if (isAdFree(activity)) {
            // When ads are removed, the listener is never called, so the screen's interstitial
            // stays unset.
            return;
        }
        // Only success is overridden, so a failed load reaches no listener.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                listener.onAdLoaded(interstitialAd);
            }
        });
    }

    public static void loadInterstitial(Activity activity, String adUnitId, AdEventListener listener) {
        loadInterstitialAd(activity, adUnitId, listener);
    }

    /**
     * Replaces the shimmer placeholder (a child of the ad container) with the loaded ad view.
     */
    public static void showInPlaceOf(View shimmer, View adView) {
        // The shimmer must still have a parent, because the container is read from it before the
        // shimmer is removed.
        ViewGroup container = (ViewGroup) shimmer.getParent();
        ((ShimmerFrameLayout) shimmer.findViewById(R.id.shimmer_view_container)).stopShimmer();
        container.removeView(shimmer);
        // The container is shown before the ad is added, whatever its visibility was before.
        container.setVisibility(View.VISIBLE);
        container.addView(adView);
    }

    /**
     * No ad: the shimmer placeholder goes and the ad container is hidden (GONE).
     */
    public static void hideAdSpace(View shimmer) {
        ViewGroup container = (ViewGroup) shimmer.getParent();
        // A null parent means the placeholder was already removed, for example by an earlier no-ad
        // result, so nothing more is done.
        if (container != null) {
            ((ShimmerFrameLayout) shimmer.findViewById(R.id.shimmer_view_container)).stopShimmer();
            container.removeView(shimmer);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates layout_native_ad and fills it from the ad; an absent optional asset hides its view.
     */
    public static NativeAdView nativeAdView(Activity activity, NativeAd nativeAd) {
        // Inflated without a parent; it gets one only when a caller such as showInPlaceOf adds it
        // to a container.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, null);
        // Registering each asset view lets the SDK link it to the ad for clicks and impressions.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Media content is set only when the ad has some and the layout has a media view.
        if (nativeAd.getMediaContent() != null && adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        // setText hides a view whose asset is null; for example, an ad with no price shows no
        // price view.
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        setText(adView.getPriceView(), nativeAd.getPrice());
        setText(adView.getStoreView(), nativeAd.getStore());
        setText(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The icon view is hidden whenever the ad has no icon, even though it was registered
        // above.
        adView.getIconView().setVisibility(nativeAd.getIcon() != null ? View.VISIBLE : View.GONE);
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(nativeAd.getStarRating() != null ? View.VISIBLE : View.GONE);
        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
        return adView;
    }

    private static void setText(View view, String text) {
        // A null text leaves the old text in place but hides the view; an empty string is still
        // shown.
        if (text != null) {
            ((TextView) view).setText(text);
        }
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }
}
