/*
 * Combines three callback interfaces in one class, using `target` for every callback and `kind`
 * only when an interstitial ad loads. `onComplete` logs the FCM registration token through
 * MainActivity's string resources, or logs a warning on failure. `onQueryPurchasesResponse` marks
 * SubscriptionActivity's ad-free checker as purchased. `onAdLoaded` stores the ad on one of four
 * activity types and attaches a `FullScreenAdCallback` built with this adapter. Each callback
 * casts `target` to the type it expects, so a mismatched target fails with a `ClassCastException`.
 */
package app.compat;

import android.util.Log;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;
import drawing.trace.sketch.draw.anything.SubscriptionActivity;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

import java.util.List;
import app.core.AdEventListener;
import app.core.FullScreenAdCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CallbackAdapter implements AdEventListener, OnCompleteListener, PurchasesResponseListener {
    // Selects which of the implemented callback roles this instance plays.
    public final int kind;
    // Not final: callers may assign it afterwards.
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void emptyStepF() {
    }

    private final void emptyStepE() {
    }

    private final void emptyStepD() {
    }

    private final void emptyStepC() {
    }

    @Override
    public void onComplete(Task task) {
        // The result is read only on success, because `getResult` on a failed task throws; a
        // failure logs the task's exception instead.
        if (!task.isSuccessful()) {
            Log.w("Home", "Fetching FCM registration token failed", task.getException());
        } else {
            String token = (String) task.getResult();
            // `target` is cast to `MainActivity` whatever `kind` is, and the token fills the
            // `msg_token_fmt` string resource.
            MainActivity mainActivity = (MainActivity) this.target;
            Log.d("Home", mainActivity.getString(R.string.msg_token_fmt, token));
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // A null or empty list returns early and leaves the ad-free flag as it was.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            // Only purchases in PURCHASED state whose products include the AI purchase id count,
            // so pending purchases are skipped; the flag is set to true here and never cleared.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("appdrawtracetosketch.purchase.ai")) {
                ((SubscriptionActivity) this.target).adFreeChecker.setPurchased(true);
            }
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Any `kind` other than 15, 16 or 18 is treated as ViewAllCategoryImageActivity.
        switch (this.kind) {
            case 15:
                ((GenerateImageAIBased) this.target).interstitialAd = interstitialAd;
                // Each case stores the ad on its activity first, then attaches a callback built
                // with a case-specific code and this adapter.
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(2, this));
                return;
            case 16:
                ((ImagePickActivity) this.target).interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(3, this));
                return;
            case 18:
                ((SelectSketchTypeActivity) this.target).interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(5, this));
                return;
            default:
                ((ViewAllCategoryImageActivity) this.target).interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(7, this));
                return;
        }
    }
}
