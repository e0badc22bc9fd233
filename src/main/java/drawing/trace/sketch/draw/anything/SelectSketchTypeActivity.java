/*
 * Reads the image source from the intent and shows a preview. It starts an interstitial load only
 * when ads are allowed. It wires the camera and screen cards to their listeners. sketchIntent
 * forwards the same three extras to whichever tracing screen opens next. Once the camera
 * permission (request 1001) is granted, either the loaded interstitial is shown, or
 * CopySketchActivity opens directly when there is no ad or the app is not in the foreground.
 */
package drawing.trace.sketch.draw.anything;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;

import app.compat.CallbackAdapter;
import app.core.AdManager;
import app.ui3.BaseActivity;
import app.ui3.SelectSketchTypeCameraClickListener;
import app.ui3.SelectSketchTypeGalleryClickListener;
import app.util.MultiTypeHolder;

/**
 * Picks how to trace the chosen sketch (a sample's asset paths, or ImagePickActivity.cachedBitmap
 * when isBitmap): over the camera (CopySketchActivity, needs CAMERA) or on the screen
 * (TraceSketchActivity). pendingChoice remembers the choice (1 camera, 2 screen) while a loaded
 * interstitial shows; its dismissal (FullScreenAdCallback 5) opens the chosen screen.
 */
public class SelectSketchTypeActivity extends BaseActivity {

    /**
     * This is null until an ad has been loaded and stored here. The permission path checks for
     * null and then opens the screen without an ad.
     */
    public InterstitialAd interstitialAd;
    public int pendingChoice;
    public String mainImage, originalImage;
    public boolean isBitmap;
    public ImageView ivBack, ivPreview;
    public MaterialCardView cvCamera, cvScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sketch_type);

        // mainImage and originalImage are asset paths used only when isBitmap is false. When
        // isBitmap is true, the image comes from ImagePickActivity.cachedBitmap.
        mainImage = getIntent().getStringExtra("mainImage");
        originalImage = getIntent().getStringExtra("originalImage");
        isBitmap = getIntent().getBooleanExtra("isBitmap", false);

        // The interstitial is requested only when three things hold: the remove-ads flag in
        // appcompany_drawtracetosketch is unset, there is a network, and AdConfig.showAds is 1.
        // Otherwise interstitialAd stays null.
        SharedPreferences sharedPreferences = getSharedPreferences("appcompany_drawtracetosketch", 0);
        if (!sharedPreferences.getBoolean("app_remove_ads", false) && isNetworkConnected() && AdConfig.showAds == 1) {
            AdManager.loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(18, this));
        }

        ivBack = findViewById(R.id.ivBack);
        ivPreview = findViewById(R.id.ivSketchPreview);
        cvCamera = findViewById(R.id.cvCamera);
        cvScreen = findViewById(R.id.cvScreen);

        if (isBitmap) {
            ivPreview.setImageBitmap(ImagePickActivity.cachedBitmap);
        } else {
            Glide.with(getApplicationContext()).load("file:///android_asset/SkechImg" + mainImage).into(ivPreview);
        }

        ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        cvCamera.setOnClickListener(new SelectSketchTypeCameraClickListener(this));
        cvScreen.setOnClickListener(new SelectSketchTypeGalleryClickListener(this));
    }

    /**
     * Every target screen receives the same three extras, so it can resolve the image the same way
     * this screen does.
     */
    public final Intent sketchIntent(Class<?> screen) {
        Intent intent = new Intent(getApplicationContext(), screen);
        intent.putExtra("mainImage", mainImage);
        intent.putExtra("originalImage", originalImage);
        intent.putExtra("isBitmap", isBitmap);
        return intent;
    }

    public final void openCopySketch() {
        startActivity(sketchIntent(CopySketchActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final void openCopyTrace() {
        startActivity(sketchIntent(TraceSketchActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is re-checked through lifecycleHelper instead of grantResults.
        // When the ad is shown, this method opens nothing itself; the destination opens after the
        // ad.
        if (requestCode == 1001) {
            if (lifecycleHelper.hasCameraPermission()) {
                // The ad is shown only while the app's process is at least STARTED. A grant that
                // arrives while the app is in the background goes straight to CopySketchActivity.
                if (interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show(this);
                } else {
                    openCopySketch();
                }
                return;
            }
            // A denial is handled only when the system will no longer show a rationale. In that
            // case the app's own permission dialog appears. An ordinary denial does nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                MultiTypeHolder.showPermissionDialog(this);
            }
        }
    }
}
