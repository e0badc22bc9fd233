/*
 * Routes an asynchronous ad or billing result back to a screen by casting target to the type that
 * kind implies. A loaded interstitial is stored in the screen's interstitialAd field, and a
 * FullScreenAdCallback holding this object is attached to it. A successful acknowledgement is
 * recorded through the screen's adFreeChecker. Each caller has to pair kind with the matching
 * target type.
 */
package app.callback;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.core.AdEventListener;
import app.core.FullScreenAdCallback;
import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.MyCreationActivity;
import drawing.trace.sketch.draw.anything.ShareActivity;
import drawing.trace.sketch.draw.anything.SubscriptionActivity;

/**
 * kind picks the role and what target is. 24, 27 and 28: an interstitial loaded for
 * DrawingPadActivity, MyCreationActivity or ShareActivity is stored in the screen with a
 * FullScreenAdCallback of type 1, 4 or 6. 29: SubscriptionActivity's acknowledge result; OK
 * records the AI purchase.
 */
public final class ActivityCallback implements AdEventListener, AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Any kind other than 24 or 27 takes the ShareActivity branch, so target must be a
        // ShareActivity there.
        switch (this.kind) {
            case 24:
                ((DrawingPadActivity) this.target).interstitialAd = interstitialAd;
                // The full-screen callback gets this object, so it can reach the same screen that
                // holds the ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(1, this));
                return;
            case 27:
                ((MyCreationActivity) this.target).interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(4, this));
                return;
            default:
                ((ShareActivity) this.target).interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(6, this));
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Any other response code leaves the purchase flag as it was, and nothing is retried here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ((SubscriptionActivity) this.target).adFreeChecker.setPurchased(true);
        }
    }
}
