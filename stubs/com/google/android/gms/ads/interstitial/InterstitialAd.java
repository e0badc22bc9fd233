// Stand-in for the AdMob SDK (not served here): an interstitial that loads as a placeholder and,
// when shown, reports shown and then dismissed on the main Looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Answers the callback on the main Looper with a placeholder ad or a load error. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        final LoadAdError failure = AdStandIn.takeLoadFailure(adUnitId);
        AdStandIn.post(() -> {
            if (failure != null) {
                callback.onAdFailedToLoad(failure);
            } else {
                callback.onAdLoaded(new Placeholder());
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static final class Placeholder extends InterstitialAd {
        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (AdStandIn.showFullScreen(activity, shown, callback)) {
                shown = true;
            }
        }
    }
}
