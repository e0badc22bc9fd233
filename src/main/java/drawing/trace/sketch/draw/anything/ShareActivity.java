/*
 * Shows a saved image, whose file path arrives in the launching intent, with buttons to share it,
 * close the screen, or reuse it in the copy-sketch or trace screens. Opening the screen logs an
 * analytics event and writes a preference flag. For users without a purchase, it may also load an
 * interstitial and a rectangle ad that sits behind a shimmer placeholder. openCopySketch and
 * openCopyTrace both decode the file into the static ImagePickActivity.cachedBitmap before
 * starting their screen. The camera permission result either shows a loaded interstitial or goes
 * straight to copy-sketch.
 */
package drawing.trace.sketch.draw.anything;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.callback.ActivityCallback;
import app.core.AdManager;
import androidx.core.app.ActivityCompat;
import app.ui.AdFreeChecker;
import app.ui3.BaseActivity;
import app.ui3.ShareCameraClickListener;
import app.ui3.ShareClickListener;
import app.ui3.ShareImageClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.MultiTypeHolder;

public class ShareActivity extends BaseActivity {
    public ImageView ivShareImage, ivClose;
    public MaterialCardView btnShare; public String filePath;

    public MaterialCardView cvCopySketch, cvCopyTrace; public FirebaseAnalytics firebaseAnalytics ;

    public AdFreeChecker adFreeChecker;
    public RelativeLayout adView;
    public ShimmerFrameLayout shimmerFrameLayout;
    public InterstitialAd interstitialAd;
    public int pendingChoice = 0;

    /**
     * The bitmap is handed over through the static field, and only the two boolean flags travel in
     * the intent. BitmapFactory.decodeFile returns null when the path cannot be decoded, and that
     * null is what gets stored.
     */
    public final void openCopySketch() {
        ImagePickActivity.cachedBitmap = BitmapFactory.decodeFile(filePath);
        Intent intent = new Intent(getApplicationContext(), CopySketchActivity.class);
        intent.putExtra("isBitmap", true);
        intent.putExtra("isShare", true);
        startActivity(intent);
        // Replaces the default transition with a fade-out of this screen and a fade-in of the
        // next.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final void openCopyTrace() {
        ImagePickActivity.cachedBitmap = BitmapFactory.decodeFile(filePath);
        Intent intent = new Intent(getApplicationContext(), TraceSketchActivity.class);
        intent.putExtra("isBitmap", true);
        intent.putExtra("isShare", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("SketchOpenShareScreenId", 12);
        this.firebaseAnalytics.logEvent("SketchOpenShareScreen", params);

        // apply() writes the flag asynchronously, so onCreate does not wait for the disk write.
        SharedPreferences sharedPreferences = AppPreferences.preferences;
        sharedPreferences.edit().putBoolean("activity_performed", true).apply();
        adFreeChecker = new AdFreeChecker(this);
        this.adView = findViewById(R.id.adView);
        boolean isPurchased = adFreeChecker.isPurchased();

        // The purchase check gates both ad types. Each ad type then has its own config switch that
        // must equal 1.
        if (!isPurchased && canLoadAds()) {
            if (AdConfig.shareInterstitial == 1) {
                AdManager adManager = this.sharedInstance;ActivityCallback listener = new ActivityCallback(28, this);
                adManager.getClass();AdManager.loadInterstitial(this, "YOUR_SHARE_INTERSTITIAL_AD_UNIT_ID", listener);
            }

            if (AdConfig.shareRectangleAd == 1) {

                    this.adView.setVisibility(View.VISIBLE);
                    // Shimmer placeholder shown until the ad is loaded
                    View shimmerView = getLayoutInflater().inflate(R.layout.shimmer_rectangle_ad, this.adView, false);
                    this.adView.addView(shimmerView);
                    this.shimmerFrameLayout = shimmerView.findViewById(R.id.shimmer_view_container);
                    // The inflated placeholder goes to the callback object given to
                    // loadRectangleAd, so the load result is handled with access to that view.
                    AdManager adManager = this.sharedInstance;AdFreeChecker shimmerListener = new AdFreeChecker(this, shimmerView, 17, false);
                    adManager.getClass();AdManager.loadRectangleAd(this, "YOUR_SHARE_RECTANGLE_AD_UNIT_ID", shimmerListener);
                }

        }

        filePath = getIntent().getStringExtra("filePath");
        ivShareImage = findViewById(R.id.ivShareImage);
        ivClose = findViewById(R.id.ivClose);
        btnShare = findViewById(R.id.btnShare);
        cvCopySketch = findViewById(R.id.cvCopySketch);
        cvCopyTrace = findViewById(R.id.cvCopyTrace);
        // DiskCacheStrategy.NONE keeps Glide from using its disk cache for this load, so the image
        // is read from the file at this path rather than from a cached copy on disk.
        RequestBuilder requestBuilder = Glide.with(getApplicationContext()).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.into(ivShareImage);
        // ShareImageClickListener handles both the share button (index 0) and the close icon
        // (index 1). The copy-sketch and copy-trace cards each get their own listener class.
        btnShare.setOnClickListener(new ShareImageClickListener(this, 0));
        cvCopySketch.setOnClickListener(new ShareCameraClickListener(this));
        cvCopyTrace.setOnClickListener(new ShareClickListener(this));
        ivClose.setOnClickListener(new ShareImageClickListener(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled. Whether the permission was granted is read from
        // lifecycleHelper rather than from grantResults.
        if (requestCode == 1001) {
            if (lifecycleHelper.hasCameraPermission()) {
                // The bitmap is decoded before either branch, so it is already in place whether
                // the ad is shown or copy-sketch opens at once.
                ImagePickActivity.cachedBitmap = BitmapFactory.decodeFile(filePath);
                InterstitialAd loadedAd = this.interstitialAd;
                // The ad is shown only if one has loaded and the app process is at least STARTED.
                // In that case this method returns without opening copy-sketch. Otherwise
                // copy-sketch opens directly.
                if (loadedAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    this.interstitialAd.show(this);
                    return;
                } else {
                    openCopySketch();
                    return;
                }
            }
            // When permission is denied and the system reports no rationale to show, as after a
            // permanent denial, the app shows its own permission dialog instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity) lifecycleHelper.target, "android.permission.CAMERA")) {
                lifecycleHelper.getClass();
                MultiTypeHolder.showPermissionDialog(this);
            }
        }
    }
}
