// Stand-in for the AdMob SDK (not served here): a banner that loads as a plain grey "Ad" box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size is already set.");
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit id is already set.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers on the main Looper: a grey placeholder box of the ad size, or a load error. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("Set the ad size and the ad unit id before loading.");
        }
        // The request is ignored; only the ad unit id and failures queued in AdStandIn decide the
        // result.
        final LoadAdError failure = AdStandIn.takeLoadFailure(adUnitId);
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (failure != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(failure);
                }
                return;
            }
            showPlaceholder();
            if (adListener != null) {
                adListener.onAdLoaded();
                // Fired right after onAdLoaded here; AdMob reports an impression separately, when
                // it records one.
                adListener.onAdImpression();
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        addView(box, new LayoutParams(adSize.getWidthInPixels(getContext()),
                adSize.getHeightInPixels(getContext()), Gravity.CENTER));
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
