/*
 * Builds the More settings screen. Each row view from the binding gets a MoreSettingClickListener
 * carrying its index. A banner ad area is shown only for users who are not ad-free and are online.
 */
package drawing.trace.sketch.draw.anything;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.AdFreeChecker;
import app.ui.MultiDispatcher;
import app.ui3.BaseActivity;
import app.ui3.MoreSettingClickListener;
import drawing.trace.sketch.draw.anything.databinding.ActivityMoreSettingBinding;

/**
 * More settings: my creations, language, how to use, remove ads, share, rate, feedback and privacy
 * rows, each handled by MoreSettingClickListener with its row number.
 */
public class MoreSettingActivity extends BaseActivity {
    public static int requestCode = 1002;
    public ActivityMoreSettingBinding binding;
    public FirebaseAnalytics analytics;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        analytics = FirebaseAnalytics.getInstance(this);
        // The row's position in binding.rows is its listener mode, so changing the order of that
        // array changes what each row does.
        for (int i = 0; i < binding.rows.length; i++) {
            binding.rows[i].setOnClickListener(new MoreSettingClickListener(this, i));
        }

        adContainer = binding.adView;
        // While the banner loads, a shimmer placeholder fills the ad container. The placeholder is
        // passed to MultiDispatcher mode 16 along with the activity.
        if (!new AdFreeChecker(this).isAdFree() && isNetworkConnected()) {
            binding.bannerLayout.setVisibility(View.VISIBLE);
            View shimmerView = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
            adContainer.addView(shimmerView);
            shimmerLayout = shimmerView.findViewById(R.id.shimmer_view_container);
            sharedInstance.loadBannerAd(this, "YOUR_BANNER_AD_UNIT_ID", new MultiDispatcher(this, 16, shimmerView));
        } else {
            // When the user is ad-free or offline, the whole banner strip is hidden, so no empty
            // space is left.
            binding.bannerLayout.setVisibility(View.GONE);
        }
    }
}
