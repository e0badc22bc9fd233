/*
 * Routes ad-loading outcomes to the screens that host ads. A failed load goes through run(), a
 * loaded banner through showBannerAd, and a native ad through populateNativeAd. Every branch first
 * stops the host's shimmer and removes the placeholder view from the host's ad container, then
 * either hides the ad area or adds the ad to it. The holder must be the activity type the kind
 * selects, because each branch casts it without a check, and the target must be a View inside that
 * container. On splash (kind 1), both the failure and banner paths schedule a SplashRunnable 5000
 * ms later.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.ads.BannerCallback
import app.ads.NativeCallback
import app.core.SplashRunnable
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity
import drawing.trace.sketch.draw.anything.ChangeLanguageActivity
import drawing.trace.sketch.draw.anything.MoreSettingActivity
import drawing.trace.sketch.draw.anything.R
import drawing.trace.sketch.draw.anything.TraceSketchActivity

/** Multi-purpose callback and helper; which role it plays is selected by [kind]. */
class MultiDispatcher : BannerCallback, NativeCallback {
    /**
     * Kind code: 1 is splash, 15 is language, 16 is more settings, and any other value takes the
     * trace branch.
     */
    var kind = 0
    /**
     * Host activity, cast to a concrete type by each branch.
     */
    var holder: Any? = null
    /**
     * Placeholder view, removed from the ad container before the area is hidden or the ad is
     * added.
     */
    var target: Any? = null

    /**
     * This is the only constructor, so the 0 and null initial values are always replaced; note the
     * argument order is holder, kind, target.
     */
    constructor(holder: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.holder = holder
        this.target = target
    }

    /**
     * Kinds 15, 16 and the default drop the placeholder and hide the ad area (8 is View.GONE).
     * Kind 1 (splash) drops the placeholder and opens the next screen after 5000 ms.
     */
    override fun run() {
        when (this.kind) {
            1 -> {
                val splashActivity = holder as SplashActivity
                splashActivity.shimmerContainer?.stopShimmer()
                splashActivity.adContainer.removeView(target as View)
                splashActivity.isAdLoadFailed = true
                splashActivity.progressIndicator.visibility = View.INVISIBLE
                // Passes code 1 here, versus 2 in showBannerAd, so the runnable receives a
                // different code for each outcome.
                Handler(Looper.getMainLooper()).postDelayed(SplashRunnable(splashActivity, 1), 5000)
                return
            }

            15 -> {
                val languageActivity = holder as ChangeLanguageActivity
                languageActivity.shimmerLayout?.stopShimmer()
                languageActivity.adContainer.removeView(target as View)
                (languageActivity.binding.nativeAdLayout as LinearLayout).visibility = 8
                return
            }

            16 -> {
                val moreActivity = holder as MoreSettingActivity
                moreActivity.shimmerLayout?.stopShimmer()
                moreActivity.adContainer.removeView(target as View)
                (moreActivity.binding.bannerLayout as LinearLayout).visibility = 8
                return
            }

            else -> {
                // Reached by every kind other than 1, 15 and 16, including 0.
                val traceActivity = holder as TraceSketchActivity
                traceActivity.shimmerView?.stopShimmer()
                traceActivity.adContainer.removeView(target as View)
                // Here the container itself is hidden, whereas kinds 15 and 16 hide an enclosing
                // binding layout.
                traceActivity.adContainer.visibility = 8
                return
            }
        }
    }

    override fun populateNativeAd(nativeAd: NativeAd?) {
        // No ad to show: handled like a failed load, which hides the ad area.
        if (nativeAd == null) {
            // run() branches on kind, so only kind 15 hides the language screen's layout; other
            // kinds take their own branch.
            run()
            return
        }
        // From here the holder is assumed to be ChangeLanguageActivity whatever the kind.
        val languageActivity = holder as ChangeLanguageActivity
        languageActivity.shimmerLayout?.stopShimmer()
        languageActivity.adContainer.removeView(target as View)
        (languageActivity.binding.nativeAdLayout as LinearLayout).visibility = 0
        var adView: NativeAdView? = null
        if (nativeAd != null) {
            // Inflated with a null parent, so the container's addView below supplies the layout
            // params.
            adView = LayoutInflater.from(languageActivity).inflate(R.layout.layout_native_ad, null) as NativeAdView
            // Registering each asset view on the NativeAdView lets the Mobile Ads SDK attribute
            // clicks and impressions to it.
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            (adView.headlineView as TextView).text = nativeAd.headline
            // Media is set only when both the content and the view exist; otherwise the media view
            // stays as inflated.
            if (nativeAd.mediaContent != null && adView.mediaView != null) {
                adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)
            }
            // Each optional asset is filled and shown when present, or else set to GONE. For
            // example, an ad with no price and no store collapses both fields.
            if (nativeAd.body != null) {
                (adView.bodyView as TextView).text = nativeAd.body
                adView.bodyView!!.visibility = 0
            } else {
                adView.bodyView!!.visibility = 8
            }
            if (nativeAd.callToAction != null) {
                (adView.callToActionView as Button).text = nativeAd.callToAction
                adView.callToActionView!!.visibility = 0
            } else {
                adView.callToActionView!!.visibility = 8
            }
            if (nativeAd.icon != null) {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                adView.iconView!!.visibility = 0
            } else {
                adView.iconView!!.visibility = 8
            }
            if (nativeAd.price != null) {
                (adView.priceView as TextView).text = nativeAd.price
                adView.priceView!!.visibility = 0
            } else {
                adView.priceView!!.visibility = 8
            }
            if (nativeAd.store != null) {
                (adView.storeView as TextView).text = nativeAd.store
                adView.storeView!!.visibility = 0
            } else {
                adView.storeView!!.visibility = 8
            }
            if (nativeAd.starRating != null) {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView!!.visibility = 0
            } else {
                adView.starRatingView!!.visibility = 8
            }
            if (nativeAd.advertiser != null) {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = 0
            } else {
                adView.advertiserView!!.visibility = 8
            }
            // Called after every asset view is registered and filled, so the ad binds to the
            // finished view.
            adView.setNativeAd(nativeAd)
        }
        // Added to the same container the placeholder was removed from.
        languageActivity.adContainer.addView(adView)
    }

    override fun showBannerAd(bannerAdView: AdView) {
        // There is no 15 branch, so a kind 15 instance falls into else and casts its holder to
        // TraceSketchActivity.
        when (kind) {
            // Splash Activity
            1 -> {
                val splashActivity = holder as SplashActivity
                splashActivity.shimmerContainer?.stopShimmer()
                splashActivity.adContainer.removeView(target as View)
                splashActivity.adContainer.addView(bannerAdView)
                Handler(Looper.getMainLooper()).postDelayed(
                    SplashRunnable(
                        splashActivity, 2
                    ), 5000
                ) //5s
                splashActivity.progressIndicator.visibility = View.INVISIBLE
                return
            }

            16 -> {
                val moreSetting = holder as MoreSettingActivity
                moreSetting.shimmerLayout?.stopShimmer()
                moreSetting.adContainer.removeView(target as View)
                (moreSetting.binding.bannerLayout as LinearLayout).visibility = View.VISIBLE
                moreSetting.adContainer.addView(bannerAdView)
                return
            }

            else -> {
                val traceDraw = holder as TraceSketchActivity
                traceDraw.shimmerView?.stopShimmer()
                traceDraw.adContainer.removeView(target as View)
                // Reverses the GONE that run()'s else branch sets on this container.
                traceDraw.adContainer.visibility = View.VISIBLE
                traceDraw.adContainer.addView(bannerAdView)
                return
            }
        }
    }
}
