// Stand-in for the AdMob SDK (not served here): loads native placeholder ads (plain texts, a grey
// icon and a grey media image).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored here, unlike AdMob, which sends it; success depends only on the ad
     * unit id and on failures queued in AdStandIn.
     */
    public void loadAd(AdRequest request) {
        final LoadAdError failure = AdStandIn.takeLoadFailure(adUnitId);
        AdStandIn.post(() -> {
            if (failure != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(failure);
                }
                return;
            }
            NativeAd ad = new PlaceholderNativeAd();
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The native placeholder: a headline, a body, a button text, a grey icon and a grey image. */
    private static final class PlaceholderNativeAd extends NativeAd {
        private boolean destroyed;

        @Override
        public String getHeadline() {
            // The headline, body and button text are fixed strings here, not served ad content.
            return destroyed ? null : "Test ad";
        }

        @Override
        public String getBody() {
            return destroyed ? null : "A placeholder in place of a real ad.";
        }

        @Override
        public String getCallToAction() {
            return destroyed ? null : "Open";
        }

        @Override
        public Image getIcon() {
            if (destroyed) {
                return null;
            }
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(Color.GRAY);
                }
            };
        }

        /**
         * Always null here; AdMob returns these fields when the served ad has them.
         */
        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            if (destroyed) {
                return null;
            }
            return new MediaContent() {
                @Override
                public Drawable getMainImage() {
                    return new ColorDrawable(Color.LTGRAY);
                }
            };
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
