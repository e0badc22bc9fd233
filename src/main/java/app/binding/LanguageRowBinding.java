package app.binding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.card.MaterialCardView;

import app.ads.NativeCallback;
import app.core.AdManager;

/**
 * Two roles. The view binding of item_language_list (root card, card, check mark, name). And, with
 * mode 2, HowToUseActivity's native ad callback: the ad replaces the shimmer placeholder, or the
 * ad space and its outer layout are hidden.
 */
public final class LanguageRowBinding implements NativeCallback {
    public final int mode;
    public MaterialCardView root;
    public MaterialCardView cardView;
    public ImageView checkView;
    public TextView nameView;
    public Activity activity;
    public View shimmer;
    public LinearLayout adLayout;

    public LanguageRowBinding(MaterialCardView root, MaterialCardView cardView, ImageView checkView, TextView nameView) {
        this.mode = 0;
        this.root = root;
        this.cardView = cardView;
        this.checkView = checkView;
        this.nameView = nameView;
    }

    public LanguageRowBinding(Activity activity, View shimmer, LinearLayout adLayout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.shimmer = shimmer;
        this.adLayout = adLayout;
    }

    @Override
    public void populateNativeAd(NativeAd nativeAd) {
        AdManager.showInPlaceOf(shimmer, AdManager.nativeAdView(activity, nativeAd));
    }

    @Override
    public void run() {
        AdManager.hideAdSpace(shimmer);
        adLayout.setVisibility(View.GONE);
    }
}
