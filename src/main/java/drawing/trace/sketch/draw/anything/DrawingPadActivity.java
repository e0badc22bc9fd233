/*
 * Hosts a free-hand drawing canvas with pen and eraser sizes, a stroke-color palette and a
 * background-color palette, and saves the result as an image. onCreate restores pen size, eraser
 * size and brush color from their own SharedPreferences files. It then starts the canvas in pen
 * drawing mode and hands every button to DrawingPadClickListener with an integer code. Palette
 * taps come back through onColorClick, tagged with the name string each adapter was built with.
 * saveDrawing snapshots saveLayout, which carries the chosen background color, into drawingBitmap
 * and starts SaveImageTask; onRequestPermissionsResult calls it once storage access is granted.
 */
package drawing.trace.sketch.draw.anything;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorPalette;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import drawing.trace.sketch.draw.anything.View.CanvasView;

import app.views.ImageTintUtil;

import java.util.ArrayList;

import app.callback.ActivityCallback;

import app.ui3.BaseActivity;
import app.ui3.BrushSizeSeekListener;
import app.ui3.DrawingPadClickListener;
import app.ui3.ExitBackCallback;
import app.ui3.SaveImageTask;

import app.adapter.MultiTypeAdapter;

import app.model.ColorItem;

import app.listener.ColorClickListener;

import app.canvas.DrawMode;
import app.canvas.DrawerType;

/**
 * Implements ColorClickListener so that both palette adapters report taps back to this activity.
 */
public class DrawingPadActivity extends BaseActivity implements ColorClickListener {

    public LinearLayout undoButton, redoButton, penButton, eraserButton, colorButton, bgColorButton;
    public LinearLayout seekBarLayout, eraserModeLayout, penModeLayout, colorToolLayout, bgColorToolLayout;
    public RecyclerView fontColorRecycler, bgColorRecycler;
    public SeekBar penSeekBar, eraserSeekBar;
    public ImageView eraserIcon, penIcon, colorIcon, bgColorIcon;
    public MaterialCardView doneCard;
    public ImageView backButton;

    public InterstitialAd interstitialAd;
    public Bitmap drawingBitmap;
    public ProgressDialog progressDialog;

    public CanvasView canvasView;
    public RelativeLayout saveLayout;

    public ArrayList<ColorItem> bgColors = new ArrayList<>();
    public ArrayList<ColorItem> fontColors = new ArrayList<>();

    public MultiTypeAdapter bgColorAdapter;
    public MultiTypeAdapter fontColorAdapter;

    public int eraserSize = 15;
    public int penSize = 15;
    /**
     * Replaced in onCreate by a resolved color int from preferences, and later by stroke-palette
     * picks.
     */
    public int brushColor = R.color.black;

    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_pad);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(DrawingPadActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("SketchOpenDrawingPadScreenId", 11);
        mFirebaseAnalytics.logEvent("SketchOpenDrawingPadScreen", bundle);

        // Interstitial loading is skipped when app_remove_ads is set or there is no network, and
        // it only happens for interstitial type 1.
        SharedPreferences sharedPreferences = getSharedPreferences("appcompany_drawtracetosketch", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean remove_ads = sharedPreferences.getBoolean("app_remove_ads", false);

        if (!remove_ads) {
            if (isNetworkConnected()) {
                if (AdConfig.INSTANCE.getInterstitialType() == 1) {

                    sharedInstance.loadInterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                            new ActivityCallback(24, this));

                }
            }
        }

        backButton = findViewById(R.id.ivBack);
        doneCard = findViewById(R.id.ivDone);
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        eraserButton = findViewById(R.id.btnEraser);
        penButton = findViewById(R.id.btnPen);
        colorButton = findViewById(R.id.btnColor);
        bgColorButton = findViewById(R.id.btnBGColor);
        seekBarLayout = findViewById(R.id.llSeekBar);
        eraserModeLayout = findViewById(R.id.llEraserMode);
        penModeLayout = findViewById(R.id.llPenMode);
        colorToolLayout = findViewById(R.id.llColorTool);
        bgColorToolLayout = findViewById(R.id.llBGColorTool);
        fontColorRecycler = findViewById(R.id.rvFontColor);
        bgColorRecycler = findViewById(R.id.rvBGColor);
        penSeekBar = findViewById(R.id.sbPenStroke);
        eraserSeekBar = findViewById(R.id.sbEraserStroke);

        saveLayout = findViewById(R.id.rel_save_bmp);
        canvasView = findViewById(R.id.canvasViewDoodle);
        eraserIcon = findViewById(R.id.ivEraser);
        penIcon = findViewById(R.id.ivPen);
        colorIcon = findViewById(R.id.ivColor);
        bgColorIcon = findViewById(R.id.ivBGColor);

        fontColors = ColorPalette.defaultColors();
        fontColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tag string is passed back as the name in onColorClick, so it must match the
        // case labels there exactly.
        fontColorAdapter = new MultiTypeAdapter(fontColors, this, "fontColor");
        fontColorRecycler.setAdapter(fontColorAdapter);

        bgColors = ColorPalette.defaultColors();
        bgColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgColorAdapter = new MultiTypeAdapter(bgColors, this, "BGColor");
        bgColorRecycler.setAdapter(bgColorAdapter);

        // Pen size, eraser size and brush color each live in a separate preferences file whose
        // single key has the same name as the file. Both sizes default to 15 and the color
        // defaults to colorTextBlack.
        SharedPreferences penSharPreferences = getSharedPreferences("PenSize", Context.MODE_PRIVATE);
        penSize = penSharPreferences.getInt("PenSize", 15);

        SharedPreferences eraserSharPreferences = getSharedPreferences("EraserBrushSize", Context.MODE_PRIVATE);
        eraserSize = eraserSharPreferences.getInt("EraserBrushSize", 15);

        SharedPreferences colorSharPreferences = getSharedPreferences("BrushColor", Context.MODE_PRIVATE);
        brushColor = colorSharPreferences.getInt("BrushColor", ContextCompat.getColor(this, R.color.colorTextBlack));

        // Both seek bars start at the stored sizes, but the canvas is set up for the pen only:
        // draw mode, the pen drawer, brushColor and penSize.
        penSeekBar.setProgress(penSize);
        eraserSeekBar.setProgress(eraserSize);
        canvasView.setMode(DrawMode.DRAW);
        canvasView.setDrawer(DrawerType.PEN);
        canvasView.setPaintStrokeColor(brushColor);
        canvasView.setPaintStrokeWidth(penSize);

        // Every button shares DrawingPadClickListener and is told apart only by its integer code;
        // the two seek bars share BrushSizeSeekListener, with 0 for the pen and 1 for the eraser.
        backButton.setOnClickListener(new DrawingPadClickListener(this, 1));
        doneCard.setOnClickListener(new DrawingPadClickListener(this, 2));
        undoButton.setOnClickListener(new DrawingPadClickListener(this, 3));
        redoButton.setOnClickListener(new DrawingPadClickListener(this, 4));
        penSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 0));
        eraserSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 1));
        eraserButton.setOnClickListener(new DrawingPadClickListener(this, 5));
        penButton.setOnClickListener(new DrawingPadClickListener(this, 6));
        colorButton.setOnClickListener(new DrawingPadClickListener(this, 7));
        bgColorButton.setOnClickListener(new DrawingPadClickListener(this, 0));

        // ExitBackCallback takes over the system back press for this screen.
        getOnBackPressedDispatcher().addCallback(this, new ExitBackCallback(this));
    }

    /**
     * Uses an exact, case-sensitive match: the named tool's icon is tinted dark and the other
     * three light grey. Any other string changes no tint.
     */
    public final void setActiveTool(String modeName) {
        if (modeName.equals("Eraser")) {
            ImageTintUtil.tint("#17204A", eraserIcon);
            ImageTintUtil.tint("#CCC3D2", penIcon);
            ImageTintUtil.tint("#CCC3D2", colorIcon);
            ImageTintUtil.tint("#CCC3D2", bgColorIcon);

        } else if (modeName.equals("Pen")) {
            ImageTintUtil.tint("#CCC3D2", eraserIcon);
            ImageTintUtil.tint("#17204A", penIcon);
            ImageTintUtil.tint("#CCC3D2", colorIcon);
            ImageTintUtil.tint("#CCC3D2", bgColorIcon);

        } else if (modeName.equals("Color")) {
            ImageTintUtil.tint("#CCC3D2", eraserIcon);
            ImageTintUtil.tint("#CCC3D2", penIcon);
            ImageTintUtil.tint("#17204A", colorIcon);
            ImageTintUtil.tint("#CCC3D2", bgColorIcon);

        } else if (modeName.equals("BGColor")) {
            ImageTintUtil.tint("#CCC3D2", eraserIcon);
            ImageTintUtil.tint("#CCC3D2", penIcon);
            ImageTintUtil.tint("#CCC3D2", colorIcon);
            ImageTintUtil.tint("#17204A", bgColorIcon);
        }
    }

    @Override
    public final void onColorClick(int position, String name) {
        switch (name) {
            case "fontColor":
                // Color.parseColor throws IllegalArgumentException if colorHex is malformed,
                // before any selection state changes.
                brushColor = Color.parseColor(fontColors.get(position).colorHex);

                // Keeps exactly one item selected: tapping position 2 of five sets item 2 and
                // clears items 0, 1, 3 and 4, and then the whole list is redrawn.
                for (int i = 0; i < fontColors.size(); i++) {
                    if (i == position) {
                        fontColors.get(position).setSelected(true);
                    } else {
                        fontColors.get(i).setSelected(false);
                    }
                }

                // The picked color reaches the canvas at once, but it isn't written back to the
                // BrushColor preferences here.
                canvasView.setPaintStrokeColor(brushColor);
                fontColorAdapter.notifyDataSetChanged();
                break;
            case "BGColor":
                for (int i = 0; i < bgColors.size(); i++) {
                    if (i == position) {
                        bgColors.get(position).setSelected(true);
                    } else {
                        bgColors.get(i).setSelected(false);
                    }
                }
                // The background color goes on saveLayout, not the canvas, so it ends up in the
                // snapshot that saveDrawing takes of that layout.
                saveLayout.setBackgroundColor(Color.parseColor(bgColors.get(position).colorHex));
                bgColorAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window isn't left attached to a finished
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifecycleHelper.isStorageGranted()) {
            saveDrawing();
            return;
        }

        if (!lifecycleHelper.hasStoragePermission()) {
            app.util.MultiTypeHolder.showPermissionDialog(this);
        }
    }

    /**
     * Copies saveLayout's drawing cache into drawingBitmap before disabling the cache, because
     * disabling it discards the cached bitmap. drawingBitmap is therefore set before SaveImageTask
     * starts.
     */
    public final void saveDrawing() {
        saveLayout.setDrawingCacheEnabled(true);
        drawingBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());

        saveLayout.setDrawingCacheEnabled(false);
        saveLayout.performClick();


        new SaveImageTask(this, 0).execute(new String[0]);
    }
}
