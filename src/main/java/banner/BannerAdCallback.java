package banner;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import app.ads.BannerCallback;
import app.core.AdManager;
import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * MainActivity's bottom banner: the loaded banner replaces the shimmer and counts as shown for
 * this session; without a banner the bottom ad area is hidden.
 */
public final class BannerAdCallback implements BannerCallback {
    public final MainActivity activity;
    public final View shimmer;
    public final LinearLayout bottomAdView;

    public BannerAdCallback(MainActivity activity, View shimmer, LinearLayout bottomAdView) {
        this.activity = activity;
        this.shimmer = shimmer;
        this.bottomAdView = bottomAdView;
    }

    @Override
    public void showBannerAd(AdView adView) {
        AdManager.showInPlaceOf(shimmer, adView);
        activity.adsShownThisSession = true;
    }

    @Override
    public void run() {
        AdManager.hideAdSpace(shimmer);
        bottomAdView.setVisibility(View.GONE);
    }
}
