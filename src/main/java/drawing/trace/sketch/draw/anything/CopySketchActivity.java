/*
 * Shows a picture in a zoomable ImageView while a CameraX preview runs, with controls for opacity,
 * camera zoom, flash, flip, a sketch/original toggle and an edge-level slider. onCreate looks up
 * the views and may add a banner placeholder. It then takes one of two paths: it starts
 * FirstSketchRunnable on a worker thread and shows the bitmap ImagePickActivity cached, or it
 * loads a bundled asset. Every control is wired to a shared listener class, told apart by integer
 * codes. The camera is bound through a provider future in onResume and released in onPause and
 * onDestroy, with isCameraBound recording which happened last. The edge level, contrast, sharpness
 * and noise can be replaced by the result of request 111, which then starts ImageProcessRunnable.
 */
package drawing.trace.sketch.draw.anything;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import app.ui3.ScreenBackCallback;

import app.ui3.FirstSketchRunnable;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.AdFreeChecker;

import app.draw.ZoomTouchListener;

import app.views.ImageTintUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.CameraUiTask;

import app.ui3.BaseActivity;
import app.ui3.CopySketchClickListener;
import app.ui3.EmptyClickListener;
import app.ui3.ImageProcessRunnable;
import app.ui3.ZoomSeekListener;
import app.ui3.BrushModeSeekListener;

import app.compat.SeekBarCompat;

/**
 * Fields are public, and the listener, callback and runnable objects are all built with this
 * activity, so state such as isSketchMode, zoomProgress and the edge settings may be changed from
 * outside this class.
 */
public class CopySketchActivity extends BaseActivity {

    public ImageView advanceButton, backBtn;
    public ImageView zoomImageView;

    public String mainImagePath;
    public String originalImagePath;

    public Bitmap sketchBitmap;

    public SeekBar zoomSeekBar, opacitySeekBar, edgeLevelSeekBar;

    public LinearLayout opacityLayout, zoomLayout, flashLayout, flipLayout;
    public ImageView opacityIcon, zoomIcon, flashIcon, flipIcon, edgeLevelIcon;
    public MaterialCardView opacityCard, zoomCard, flashCard, edgeLevelCard;

    public MaterialCardView zoomIconCardBackground;
    public TextView zoomDesc, sketchModeText;

    public TextView lockUnlockText;

    // Zoom
    public int zoomProgress = 0;

    // Camera
    public PreviewView previewView;
    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Set false whenever the provider unbinds in onPause or onDestroy; onResume queues a rebind
     * only while it is false.
     */
    public boolean isCameraBound = false;

    public ShimmerFrameLayout shimmerContainer;

    public boolean isFlipped = false;
    public RelativeLayout rlLock;
    public MaterialCardView cvLock;
    public boolean isLocked = false;

    public ImageView ivLock;
    public MaterialCardView sketchModeCard;
    public ImageView sketchModeIcon;
    public MaterialCardView edgeLevelBackCard;

    public boolean isFlashEnabled = false;

    public boolean isSketchMode = false;
    public int currentMode = 1;

    /**
     * Nineteen edge levels from 0.10 to 1.0 in steps of 0.05, one per edgeLevelSeekBar position.
     */
    public final float[] edgeValues = {
            0.10f, 0.15f, 0.20f, 0.25f, 0.30f,
            0.35f, 0.40f, 0.45f, 0.50f, 0.55f,
            0.60f, 0.65f, 0.70f, 0.75f, 0.80f,
            0.85f, 0.90f, 0.95f, 1.0f
    };

    public Dialog loadingDialog;
    public Bitmap bitmap;
    public boolean isFromBitmap;

    public float defaultEdgeItem = 0.85f;
    /**
     * These defaults of 4, 4 and 1 equal the fallbacks read from the request-111 result, which
     * overwrites all three.
     */
    public float contrast = 4f;
    public float sharpness = 4f;
    public float noise = 1f;

    public FirebaseAnalytics mFirebaseAnalytics;
    public AdFreeChecker adFreeChecker;
    public RelativeLayout adContainer;

    /**
     * Maps zoomProgress, read as a percentage, linearly onto the bound camera's zoom range. For
     * example, min 1, max 8 and progress 50 give 1 + 7 × 0.5 = 4.5. Does nothing before a camera
     * is bound.
     */
    public final void updateZoom() {
        if (camera == null) return;

        float minZoom = camera.getCameraInfo()
                .getZoomState()
                .getValue()
                .getMinZoomRatio();

        float maxZoom = camera.getCameraInfo()
                .getZoomState()
                .getValue()
                .getMaxZoomRatio();

        float newZoom = minZoom + (maxZoom - minZoom) * (zoomProgress / 100f);

        camera.getCameraControl().setZoomRatio(newZoom);

        // A fresh ZoomSeekListener is attached on every call so the min and max it holds match the
        // camera that is currently bound.
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this, minZoom, maxZoom));
    }

    @SuppressLint({"MissingInflatedId", "UseCompatLoadingForDrawables", "WrongConstant"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_copy_sketch);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CopySketchActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("SketchOpenCopySketchScreenId", 6);
        mFirebaseAnalytics.logEvent("SketchOpenCopySketchScreen", bundle);

        adFreeChecker = new AdFreeChecker(this);
        adContainer = findViewById(R.id.adView);
        // Placeholders are added only when the user isn't ad-free and a network is available. Ad
        // types other than 1, 2 or 3 leave the container's visibility and children untouched.
        if (!adFreeChecker.isAdFree() && isNetworkConnected()) {

            if (adContainer == null) {
                adContainer = findViewById(R.id.adView);
            }

            if (AdConfig.INSTANCE.getAdType() == 1) {

                adContainer.setVisibility(View.VISIBLE);
                View shimmerLayout = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
                adContainer.addView(shimmerLayout);
                // The shimmer view is kept in shimmerContainer, and the same inflated layout is
                // handed to the loader's callback object.
                shimmerContainer = shimmerLayout.findViewById(R.id.shimmer_view_container);

                sharedInstance.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID",
                        new AdFreeChecker(this, shimmerLayout, 16, false));

            } else if (AdConfig.INSTANCE.getAdType() == 2) {

                adContainer.setVisibility(View.VISIBLE);
                View shimmerLayout = getLayoutInflater().inflate(R.layout.shimmer_banner_native_ad, adContainer, false);
                adContainer.addView(shimmerLayout);
                shimmerContainer = shimmerLayout.findViewById(R.id.shimmer_view_container);

                sharedInstance.loadNativeBanner(this, "YOUR_NATIVE_AD_UNIT_ID",
                        new AdFreeChecker(this, shimmerLayout, 16, false));

            } else if (AdConfig.INSTANCE.getAdType() == 3) {

                adContainer.setVisibility(View.VISIBLE);
                View shimmerLayout = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
                adContainer.addView(shimmerLayout);
                shimmerContainer = shimmerLayout.findViewById(R.id.shimmer_view_container);

                sharedInstance.loadAdaptiveBanner(this,
                        new AdFreeChecker(this, shimmerLayout, 16, false));
            }
        }

        // The isBitmap extra picks which of the two branches below runs; when it is missing, the
        // asset branch runs, using the mainImage extra as part of the asset name.
        mainImagePath = getIntent().getStringExtra("mainImage");
        originalImagePath = getIntent().getStringExtra("originalImage");
        isFromBitmap = getIntent().getBooleanExtra("isBitmap", false);
        ImageView flashModeIcon = findViewById(R.id.ivFlashMode);
        opacityIcon = findViewById(R.id.ivOpacity);
        zoomIcon = findViewById(R.id.ivZoom);
        flashIcon = findViewById(R.id.ivFlash);
        flipIcon = findViewById(R.id.ivFlip);
        opacityLayout = findViewById(R.id.llOpacity);
        zoomLayout = findViewById(R.id.llZoom);
        flashLayout = findViewById(R.id.llFlash);
        flipLayout = findViewById(R.id.llFlip);
        opacityCard = findViewById(R.id.cvOpacity);
        zoomCard = findViewById(R.id.cvZoom);
        flashCard = findViewById(R.id.cvFlash);
        cvLock = findViewById(R.id.cvLock);
        lockUnlockText = findViewById(R.id.tvLockUnlock);
        opacitySeekBar = findViewById(R.id.sbOpacity);
        zoomSeekBar = findViewById(R.id.sbZoomCamera);
        zoomImageView = findViewById(R.id.ivZoomImageView);
        zoomImageView.setOnTouchListener(new ZoomTouchListener());
        rlLock = findViewById(R.id.rlLock);
        ivLock = findViewById(R.id.ivLock);

        TextView flashTypeText = findViewById(R.id.tvFlashType);
        sketchModeCard = findViewById(R.id.cvSketchMode);
        sketchModeIcon = findViewById(R.id.ivSketchMode);
        sketchModeText = findViewById(R.id.tvSketchMode);

        edgeLevelCard = findViewById(R.id.cvEdgeLevel);
        LinearLayout edgeLevelLayout = findViewById(R.id.llEdgeLevel);
        edgeLevelIcon = findViewById(R.id.ivEdgeLevel);

        backBtn = findViewById(R.id.ivBack);
        zoomIconCardBackground = findViewById(R.id.cvIconBG);
        zoomDesc = findViewById(R.id.tvDescription);

        edgeLevelBackCard = findViewById(R.id.cvEdgeLevelBack);
        edgeLevelSeekBar = findViewById(R.id.sbEdgeLevel);

        previewView = findViewById(R.id.previewView);

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SeekBarCompat.startAtOne(edgeLevelSeekBar);
        }

        // Progress p stands for edgeValues[p - 1], as the request-111 handler below relies on, so
        // max 19 covers the whole table and the initial 16 selects 0.85, the same as
        // defaultEdgeItem.
        edgeLevelSeekBar.setMax(19);
        edgeLevelSeekBar.setProgress(16);

        advanceButton = findViewById(R.id.btnAdvance);
        advanceButton.setOnClickListener(new CopySketchClickListener(this, 3));

        // The loading dialog is built once and reused. It can't be cancelled by the user and stays
        // up until something else dismisses it; onDestroy dismisses it if it is still showing.
        if (isFromBitmap) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setContentView(R.layout.dialog_loading);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);

                TextView tvTitle = loadingDialog.findViewById(R.id.tvLoadingText);
                TextView tvSubtitle = loadingDialog.findViewById(R.id.tvSubtitle);

                tvTitle.setText(R.string.please_wait_dots);
                tvSubtitle.setText(R.string.setup_your_sketch);
            }

            loadingDialog.show();

            // Styles the toggle for sketch mode, using the reverse of the dark and white colors
            // the asset branch below applies.
            sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode); // toggle icon
            ImageTintUtil.tint("#ffffff", sketchModeIcon);
            zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#17204A"));
            zoomDesc.setText(R.string.convert_to_sketch_mode);
            sketchModeText.setTextColor(Color.parseColor("#17204A"));
            sketchModeText.setText(R.string.sketch_mode);

            isSketchMode = true;

            boolean isShare = getIntent().getBooleanExtra("isShare", false);

            // FirstSketchRunnable runs off the main thread; calling shutdown() right after lets
            // that queued task finish and then lets the thread end, so the executor doesn't
            // outlive this call.
            ExecutorService executorService = Executors.newSingleThreadExecutor();

            executorService.execute(new FirstSketchRunnable(this, isShare, 4));
            executorService.shutdown();

            // Shows the bitmap held in ImagePickActivity's static cachedBitmap field and keeps a
            // reference to it in bitmap.
            bitmap = ImagePickActivity.cachedBitmap;

            zoomImageView.setImageBitmap(bitmap);

            // Both edge-level controls are hidden on this path, whereas the asset branch hides
            // only edgeLevelCard.
            edgeLevelCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);

        } else {
            sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
            sketchModeIcon.setImageResource(R.drawable.ic_original_mode); // toggle icon
            ImageTintUtil.tint("#17204A", sketchModeIcon);
            zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#ffffff"));
            sketchModeText.setTextColor(Color.parseColor("#ffffff"));
            sketchModeText.setText(R.string.original_mode);
            zoomDesc.setText(R.string.convert_to_original_mode);

            isSketchMode = false;
            edgeLevelCard.setVisibility(View.GONE);

            // The asset name is "SkechImg" followed by the mainImage extra. If that asset can't be
            // opened, loadAssetBitmap returns null and the view is left with no image.
            Bitmap assetBitmap = loadAssetBitmap(getApplicationContext(), "SkechImg" + mainImagePath);
            zoomImageView.setImageBitmap(assetBitmap);
        }

        // All of these controls share CopySketchClickListener; the integer passed with this
        // activity is the only thing that tells their handlers apart.
        opacityLayout.setOnClickListener(new CopySketchClickListener(this, 4));
        zoomLayout.setOnClickListener(new CopySketchClickListener(this, 5));
        flashLayout.setOnClickListener(new CopySketchClickListener(this, 6));
        flipLayout.setOnClickListener(new CopySketchClickListener(this, 7));
        edgeLevelCard.setOnClickListener(new CopySketchClickListener(this, 8));

        zoomSeekBar.setMax(100);
        opacitySeekBar.setMax(225); // 0–225
        opacitySeekBar.setProgress(255);

        zoomImageView.setAlpha(255); // 0–255
        // BrushModeSeekListener serves both sliders, with 0 for opacity and 1 for edge level.
        opacitySeekBar.setOnSeekBarChangeListener(new BrushModeSeekListener(this, 0));
        edgeLevelSeekBar.setOnSeekBarChangeListener(new BrushModeSeekListener(this, 1));

        rlLock.setOnClickListener(new EmptyClickListener(0));

        cvLock.setOnClickListener(new CopySketchClickListener(this, 0));
        sketchModeCard.setOnClickListener(new CopySketchClickListener(this, 1));
        backBtn.setOnClickListener(new CopySketchClickListener(this, 2));

        // Back presses are routed to ScreenBackCallback instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 4));
    }

    /**
     * Decodes a bitmap from the app's assets. It returns null when the asset can't be opened or
     * read, in which case the exception is only printed, and also when BitmapFactory can't decode
     * the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {

        AssetManager assetManager = context.getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Shows at most one tool panel and tints the matching icon yellow and the rest grey: 1 is
     * opacity, 2 is zoom, 4 is flip with no panel, and 5 is edge level. Mode 3 hides every panel
     * and greys every icon. flashCard is hidden in all five modes, and any other mode value
     * changes nothing.
     */
    public final void updateToolSelection(int mode, boolean initialValue) {
        if (mode == 1) {
            opacityCard.setVisibility(View.VISIBLE);
            zoomCard.setVisibility(View.GONE);
            flashCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#FEE600", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (mode == 2) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.VISIBLE);
            flashCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#FEE600", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (mode == 3) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            flashCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (mode == 4) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            flashCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#FEE600", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (mode == 5) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            flashCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.VISIBLE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#FEE600", edgeLevelIcon);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 111 with RESULT_OK is handled; its data carries the edge level plus
        // contrast, sharpness and noise.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {

                float edgeValue = data.getFloatExtra("extra_edge", 0.85f);

                int progressIndex = 0;

                // Looks for an exact float match in the table, so an extra of 0.85f hits index 15
                // and sets progress 16. A value that isn't in the table leaves the index at 0, so
                // the slider shows 0.10 while the received edgeValue is still what gets processed
                // below.
                for (int i = 0; i < edgeValues.length; i++) {
                    if (Float.compare(edgeValues[i], edgeValue) == 0) {
                        progressIndex = i;
                        break;
                    }
                }

                edgeLevelSeekBar.setProgress(progressIndex + 1);

                contrast = data.getFloatExtra("extra_contrast", 4.0f);
                sharpness = data.getFloatExtra("extra_sharpness", 4.0f);
                noise = data.getFloatExtra("extra_noise", 1.0f);

                // The fields above are set before the task is queued, so they already hold the new
                // values if ImageProcessRunnable reads them. The task runs on a one-shot
                // single-thread executor with the received edge value.
                ExecutorService executorService = Executors.newSingleThreadExecutor();

                executorService.execute(new ImageProcessRunnable(this, edgeValue, 0));
                executorService.shutdown();

            }
        }
    }

    @Override
    public final void onDestroy() {

        // Releases every use case bound through this provider and marks the camera unbound. The
        // dialog is dismissed before super.onDestroy so its window doesn't outlive the activity.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            isCameraBound = false;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Unbinding on pause frees the camera while the screen is hidden and clears isCameraBound,
        // so the next onResume binds again.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            isCameraBound = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebind Camera when resumed
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && !isCameraBound) {

            // CameraUiTask runs on the main thread once the provider future completes, or at once
            // if it already has; without camera permission, no rebind is queued.
            cameraProviderFuture.addListener(
                    new CameraUiTask(2, this),
                    ContextCompat.getMainExecutor(this)
            );
        }
    }
}
