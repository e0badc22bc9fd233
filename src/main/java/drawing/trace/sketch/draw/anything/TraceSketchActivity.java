/*
 * Runs the trace screen: it shows a sketch image inside a zoomable ImageView over a colored
 * background, with tool tabs for opacity, zoom, background color, flip and edge level, plus lock
 * and sketch-mode cards. onCreate reads the image source from the launching intent, binds every
 * view, optionally fills the ad container, and hands each control to a numbered
 * SeekBarChangeListener or TraceSketchClickListener that calls back into this activity's public
 * fields and methods. selectTab swaps which tool card is visible and which icon carries the
 * #FEE600 highlight tint. Results come back through onActivityResult, for write-settings
 * permission or new edge settings, and through onColorClick, for the background color picked in
 * the tab-3 dialog. Image processing runs on single-thread executors so the UI thread only posts
 * the work.
 */
package drawing.trace.sketch.draw.anything;

import app.adapter.MultiTypeAdapter;
import app.ui.AdFreeChecker;
import app.ui.MultiDispatcher;
import app.ui.PreferenceStore;
import app.compat.SeekBarCompat;
import app.imaging.BitmapEditUtil;
import app.listener.ColorClickListener;
import app.model.ColorItem;
import app.draw.ZoomTouchListener;
import app.ui3.BaseActivity;
import app.ui3.EmptyClickListener;
import app.ui3.ImageProcessRunnable;
import app.ui3.SeekBarChangeListener;
import app.ui3.TraceSketchClickListener;
import app.views.ImageTintUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui3.ScreenBackCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorPalette;
import app.ui3.FirstSketchRunnable;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Trace screen that overlays a sketch on the screen with controls for opacity, brightness, zoom,
 * background color, flip, edge level and lock; it receives the chosen background color back
 * through ColorClickListener.
 */
public class TraceSketchActivity extends BaseActivity implements ColorClickListener {
    public ArrayList<ColorItem> colorList = new ArrayList<>();
    public RelativeLayout backgroundLayout;
    public SeekBar opacitySeekBar, brightnessSeekBar;
    public SeekBar edgeLevelSeekBar;
    public Dialog colorDialog;
    public Bitmap pickedBitmap;
    public ImageView zoomImageView;
    public FirebaseAnalytics analytics;
    public boolean isBitmapSource;
    public LinearLayout opacityLayout;
    public LinearLayout zoomLayout;
    public LinearLayout flashLayout;
    public LinearLayout flipLayout;
    public MaterialCardView lockCard, sketchModeCard, iconBackgroundCard;
    public TextView lockText;
    public boolean isFeatureEnabled = false;
    public RelativeLayout lockLayout;
    public ImageView lockIcon;
    public boolean isLocked = false;
    public ImageView sketchModeIcon;
    public TextView sketchModeText;
    public boolean isSketchMode = false;
    public MaterialCardView edgeLevelCard;
    public ImageView edgeLevelIcon, flipIcon, flashIcon, zoomIcon, opacityIcon, backIcon;
    public Dialog loadingDialog;
    public ImageView advanceButton;
    public RelativeLayout adContainer;
    public ShimmerFrameLayout shimmerView;
    public Bitmap cachedBitmap;
    public MultiTypeAdapter mAdapter;

    /**
     * Nineteen edge thresholds from 0.10 to 1.0 in steps of 0.05; the edge seek bar position is
     * the array index plus one, so position 16 is index 15, which is 0.85.
     */
    public final float[] edgeLevels = {
            0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.35f, 0.40f, 0.45f, 0.50f, 0.55f,
            0.60f, 0.65f, 0.70f, 0.75f, 0.80f, 0.85f, 0.90f, 0.95f, 1.0f
    };
    /**
     * Equals edgeLevels[15], the level the edge seek bar starts on in onCreate.
     */
    public float defaultEdge = 0.85f;
    /**
     * contrast, sharpness and noise start at the same values onActivityResult falls back to when
     * the result intent lacks those extras.
     */
    public float contrast = 4f;
    public float sharpness = 4f;
    public float noise = 1f;
    public MaterialCardView opacityCard;
    public MaterialCardView zoomCard;
    public MaterialCardView edgeLevelBackCard;
    public TextView descriptionText;
    /**
     * Last tab chosen; onActivityResult sets it to 2 after write-settings permission is granted,
     * even when the lock stops the tab from opening.
     */
    public int currentTab = 1;
    /**
     * Matched against requestCode in onActivityResult; the same number must be used when the
     * write-settings screen is launched for that branch to run.
     */
    public final int writeSettingsRequestCode = 10000;
    public String mainImagePath,originalImagePath;
    public static final int defaultTab = 0;
    public AdFreeChecker adManager;

    /**
     * Decodes an asset file into a Bitmap; an IOException while opening the file is printed and
     * turned into a null result, which callers pass straight to setImageBitmap.
     */
    public  static  Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try {
            return BitmapFactory.decodeStream(assets.open(fileName));
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onColorClick(int position, String name) {
        // position indexes colorList, which selectTab(3) fills with ColorPalette.defaultColors()
        // before building the adapter, so the indexes match the dialog's grid; a colorHex that
        // Color.parseColor cannot read throws IllegalArgumentException.
        backgroundLayout.setBackgroundColor(Color.parseColor(this.colorList.get(position).colorHex));
        this.mAdapter.notifyDataSetChanged();
        this.colorDialog.dismiss();
        // After a color is chosen, these four tool icons go back to the dim #CCC3D2 tint so none
        // looks active.
        ImageTintUtil.tint("#CCC3D2", opacityIcon);
        ImageTintUtil.tint("#CCC3D2", zoomIcon);
        ImageTintUtil.tint("#CCC3D2", flashIcon);
        ImageTintUtil.tint("#CCC3D2", flipIcon);
    }


    /**
     * Tab ids are 1 opacity, 2 zoom, 3 background color, 4 flip and 5 edge level; each branch
     * gives the #FEE600 tint to that tab's icon and #CCC3D2 to the rest, and any other id changes
     * nothing.
     */
    public final void selectTab(int tabId, boolean shouldAnimate) {

        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up);

        if (tabId == 1) {
            opacityCard.setVisibility(View.VISIBLE);
            zoomCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#FEE600", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flashIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (tabId == 2) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.VISIBLE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#FEE600", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flashIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (tabId == 3) {
            // Tab 3 hides all three tool cards and instead opens the color dialog below.
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#FEE600", flashIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            edgeLevelIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#CCC3D2")));
            // A new dialog is built on every visit and kept in colorDialog so
            // onColorClick can dismiss it.
            Dialog dialog = new Dialog(TraceSketchActivity.this);
            this.colorDialog = dialog;
            dialog.setContentView(R.layout.dialog_background_color);
            this.colorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.colorDialog.show();

            RecyclerView recyclerView = this.colorDialog.findViewById(R.id.rvBGColor);
            // colorList is replaced before the adapter is created, so onColorClick reads the same
            // list the grid shows.
            colorList = ColorPalette.defaultColors();
            // Colors are laid out five per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            mAdapter = new MultiTypeAdapter(colorList, this, "fontColor");
            recyclerView.setAdapter(this.mAdapter);

        } else if (tabId == 4) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flashIcon);
            ImageTintUtil.tint("#FEE600", flipIcon);
            ImageTintUtil.tint("#CCC3D2", edgeLevelIcon);

        } else if (tabId == 5) {
            opacityCard.setVisibility(View.GONE);
            zoomCard.setVisibility(View.GONE);
            // Only tab 5 shows the edge-level card; tabs 3 and 4 hide every tool card.
            edgeLevelBackCard.setVisibility(View.VISIBLE);
            ImageTintUtil.tint("#CCC3D2", opacityIcon);
            ImageTintUtil.tint("#CCC3D2", zoomIcon);
            ImageTintUtil.tint("#CCC3D2", flashIcon);
            ImageTintUtil.tint("#CCC3D2", flipIcon);
            ImageTintUtil.tint("#FEE600", edgeLevelIcon);

        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Runs only when returning from the write-settings request with Settings.System.canWrite
        // now true; if the user declined, nothing changes.
        if (requestCode == writeSettingsRequestCode && Settings.System.canWrite(this)) {
            BitmapEditUtil.screenState = 1;
            // While locked, the zoom tab is not opened and a toast asks the user to unlock first.
            if (!isLocked) {
                this.selectTab(2, true);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.first_unlock), Toast.LENGTH_SHORT).show();
            }
            currentTab = 2;
        }


        // Result from the edge-settings screen: the extras carry edge, contrast, sharpness and
        // noise, each with a default when absent.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            float receivedEdge = intent.getFloatExtra("extra_edge", 0.85f);
            int indexToUpdate = 0;
            // Finds the slider index by exact float comparison; 0.85 matches index 15 and sets
            // progress 16, while a value that matches no entry leaves the index at 0, so the
            // slider shows progress 1 (0.10) even though receivedEdge itself is still passed to
            // the task.
            for (int i = 0; i < edgeLevels.length; i++) {
                if (Float.compare(edgeLevels[i], receivedEdge) == 0) {
                    indexToUpdate = i;
                    break;
                }
            }
            edgeLevelSeekBar.setProgress(indexToUpdate + 1);
            // The three processing fields are updated before the background task is submitted.
            contrast = intent.getFloatExtra("extra_contrast", 4f);
            sharpness = intent.getFloatExtra("extra_sharpness", 4f);
            noise = intent.getFloatExtra("extra_noise", 1f);
            // shutdown lets the queued ImageProcessRunnable finish but accepts no more work, so
            // each result gets its own short-lived executor thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ImageProcessRunnable(this, receivedEdge, 1));
            executor.shutdown();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // keep the screen on while tracing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_trace_sketch);


        // Logs one screen-open analytics event with a fixed numeric id.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("SketchOpenTraceSketchScreenId",7);
        analytics.logEvent("SketchOpenTraceSketchScreen", params);

        adManager = new AdFreeChecker(this);
        adContainer = findViewById(R.id.adView);
        // Ads are set up only when the user is not ad-free and a network is available; otherwise
        // adContainer keeps its layout-defined state.
        if (!adManager.isAdFree() && isNetworkConnected()) {
            if (adContainer == null) {
                adContainer = findViewById(R.id.adView);
            }
            // adType picks the kind of ad: 1 banner, 2 native, 3 interstitial; any other value
            // leaves the container untouched.
            int adType = adSwitches.adType;
            if (adType == 1) {
                adContainer.setVisibility(View.VISIBLE);
                // Each branch inflates a shimmer placeholder with attachToRoot false, adds it to
                // the container by hand, and hands it to the ad callback, which receives the same
                // numeric id, 17, in every branch.
                @SuppressLint("InflateParams")
                View homeShimmer = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
                adContainer.addView(homeShimmer);
                shimmerView = homeShimmer.findViewById(R.id.shimmer_view_container);
                sharedInstance.loadBannerAd(this,"YOUR_BANNER_AD_UNIT_ID",new AdFreeChecker(this,homeShimmer,17,false));
            } else if (adType == 2) {
                adContainer.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams")
                View homeShimmer = getLayoutInflater().inflate(R.layout.shimmer_banner_native_ad, adContainer, false);
                adContainer.addView(homeShimmer);
                shimmerView = homeShimmer.findViewById(R.id.shimmer_view_container);
                sharedInstance.loadNativeAd(this,"YOUR_NATIVE_AD_UNIT_ID",new PreferenceStore(this, homeShimmer, 17));
            } else if (adType == 3) {
                adContainer.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams")
                View homeShimmer = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
                adContainer.addView(homeShimmer);
                shimmerView = homeShimmer.findViewById(R.id.shimmer_view_container);
                sharedInstance.loadInterstitialAd(this,new MultiDispatcher(this, 17, homeShimmer));
            }
        }

        backgroundLayout = findViewById(R.id.rlBackground);
        // Intent extras: mainImage names the asset image, originalImage is kept for later use, and
        // isBitmap picks between the picked bitmap and an asset image.
        mainImagePath = getIntent().getStringExtra("mainImage");
        originalImagePath = getIntent().getStringExtra("originalImage");
        isBitmapSource = getIntent().getBooleanExtra("isBitmap", false);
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
        lockCard = findViewById(R.id.cvLock);
        lockText = findViewById(R.id.tvLockUnlock);
        opacitySeekBar = findViewById(R.id.sbOpacity);
        brightnessSeekBar = findViewById(R.id.sbBrigtness);
        zoomImageView = findViewById(R.id.ivZoomImageView);
        zoomImageView.setOnTouchListener(new ZoomTouchListener());
        lockLayout = findViewById(R.id.rlLock);
        lockIcon = findViewById(R.id.ivLock);
        sketchModeCard = findViewById(R.id.cvSketchMode);
        sketchModeIcon = findViewById(R.id.ivSketchMode);
        sketchModeText = findViewById(R.id.tvSketchMode);
        edgeLevelCard = findViewById(R.id.cvEdgeLevel);
        LinearLayout edgeLevelLayout = findViewById(R.id.llEdgeLevel);
        edgeLevelIcon = findViewById(R.id.ivEdgeLevel);
        backIcon = findViewById(R.id.ivBack);
        iconBackgroundCard =findViewById(R.id.cvIconBG);
        descriptionText =findViewById(R.id.tvDescription);
        edgeLevelBackCard =findViewById(R.id.cvEdgeLevelBack);
        edgeLevelSeekBar =findViewById(R.id.sbEdgeLevel);
        // SeekBarCompat.startAtOne is called only on API 26 and newer, where SeekBar gained a
        // minimum value.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            SeekBarCompat.startAtOne(edgeLevelSeekBar);
        }
        // Max equals the level count, 19, so with positions counted from one the top position maps
        // to edgeLevels[18], 1.0.
        edgeLevelSeekBar.setMax(edgeLevels.length);
        // index of the default 0.85 edge level, plus one
        edgeLevelSeekBar.setProgress(16);
        advanceButton =findViewById(R.id.btnAdvance);
        // Each TraceSketchClickListener gets a numeric action code (0 to 8 across this screen)
        // that selects what a click does.
        advanceButton.setOnClickListener(new TraceSketchClickListener(this, 4 ));
        // Bitmap source: the loading dialog cannot be cancelled and stays up while the background
        // task runs, and the image comes from ImagePickActivity.cachedBitmap. Otherwise the
        // image is read from assets.
        if (this.isBitmapSource) {
            // The loading dialog is created once and reused; it cannot be cancelled and is
            // dismissed in onDestroy if still showing.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setContentView(R.layout.dialog_loading);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);
                TextView title =  loadingDialog.findViewById(R.id.tvLoadingText);
                TextView subtitle =  loadingDialog.findViewById(R.id.tvSubtitle);
                title.setText(R.string.please_wait_dots);
                subtitle.setText(R.string.setup_your_sketch);
            }
            loadingDialog.show();
            // In the bitmap case the sketch-mode card starts with the sketch-mode icon and text
            // and isSketchMode is true; the asset case sets the opposite colors and text with
            // isSketchMode false.
            sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
            ImageTintUtil.tint("#ffffff", sketchModeIcon);
            iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#17204A"));
            descriptionText.setText(R.string.convert_to_sketch_mode);
            sketchModeText.setTextColor(Color.parseColor("#17204A"));
            sketchModeText.setText(R.string.sketch_mode);
            isSketchMode= true;
            // isShare comes from the intent and is handed to FirstSketchRunnable, which is
            // submitted before pickedBitmap is read from ImagePickActivity.cachedBitmap.
            boolean isShare = getIntent().getBooleanExtra("isShare", false);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new FirstSketchRunnable(this, isShare,5));
            executor.shutdown();
            pickedBitmap = ImagePickActivity.cachedBitmap;
            zoomImageView.setImageBitmap(pickedBitmap);
            // Both edge-level cards start hidden here; the asset branch hides only edgeLevelCard.
            edgeLevelCard.setVisibility(View.GONE);
            edgeLevelBackCard.setVisibility(View.GONE);
        }else {
            sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
            sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
            ImageTintUtil.tint("#17204A", sketchModeIcon);
            iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            sketchModeText.setTextColor(Color.parseColor("#ffffff"));
            sketchModeText.setText(R.string.original_mode);
            descriptionText.setText(R.string.convert_to_original_mode);
            isSketchMode = false;
            edgeLevelCard.setVisibility(View.GONE);
            // The asset name is the fixed prefix joined directly to mainImagePath; a missing file
            // gives a null bitmap and an empty image view.
            Bitmap bitmap = loadAssetBitmap(getApplicationContext(), "SkechImg" + mainImagePath);
            zoomImageView.setImageBitmap(bitmap);
        }

        // Opacity runs 0 to 225 and starts at 100, the same value given to the image view's alpha
        // on the next lines.
        opacitySeekBar.setMax(225);
        opacitySeekBar.setProgress(100);
        zoomImageView.setAlpha(100);
        brightnessSeekBar.setMax(255);
        try {
            // Starts the brightness slider at the current system brightness (0 to 255); if the
            // setting cannot be read, the exception is printed and the slider stays at its initial
            // position.
            int brightness = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listener codes 0, 1 and 2 route opacity, brightness and edge-level changes respectively.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));
        edgeLevelSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 2));
        opacityLayout.setOnClickListener(new TraceSketchClickListener(this, 5 ));
        zoomLayout.setOnClickListener(new TraceSketchClickListener(this, 6 ));
        flashLayout.setOnClickListener(new TraceSketchClickListener(this, 7));
        flipLayout.setOnClickListener(new TraceSketchClickListener(this, 8 ));
        edgeLevelCard.setOnClickListener(new TraceSketchClickListener(this, 0 ));
        // lockLayout gets EmptyClickListener, while lockCard gets the TraceSketchClickListener
        // with code 1.
        lockLayout.setOnClickListener(new EmptyClickListener(1));
        lockCard.setOnClickListener(new TraceSketchClickListener(this, 1 ));
        sketchModeCard.setOnClickListener(new TraceSketchClickListener(this, 2 ));
        backIcon.setOnClickListener(new TraceSketchClickListener(this, 3 ));
        // The back callback is tied to this activity's lifecycle through the dispatcher.
        getOnBackPressedDispatcher().addCallback(this, (new ScreenBackCallback(this, 7)));

    }

    @Override
    public final void onDestroy() {
        // Dismissing a still-showing dialog before super.onDestroy keeps its window from outliving
        // the activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
