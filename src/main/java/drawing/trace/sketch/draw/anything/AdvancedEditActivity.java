/*
 * Lets the user fine-tune the sketch of the cached picked image with four adjustments: edge,
 * contrast, noise and sharpness. Each one has a level table, a seek bar, a tab card and a current
 * value, all kept at the same index 0 to 3. Each bar's progress p stands for table entry p - 1.
 * The bars and cards hand the activity their index to the listener classes, which use selectOption
 * to switch tabs and applyAdjustments to redraw. applyAdjustments snapshots the four values and
 * renders the preview on a worker thread.
 */
package drawing.trace.sketch.draw.anything;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.compat.SeekBarCompat;
import app.imaging.BitmapEditUtil;
import app.ui.AdFreeChecker;
import app.ui3.AdvancedEditClickListener;
import app.ui3.AdvancedEditSeekBarListener;
import app.ui3.BaseActivity;

/**
 * Fine-tunes the sketch of ImagePickActivity.cachedBitmap: edge level, contrast, noise and
 * sharpness (opened for result 111 with their current values as float extras), with a live
 * preview. Saving returns the four values with RESULT_OK, for a user who bought the remove-ads
 * purchase; anyone else is sent to InAppPurchaseActivity.
 */
public class AdvancedEditActivity extends BaseActivity {

    /**
     * Nineteen edge steps from 0.10 to 1.0 in steps of 0.05. The default 0.85 sits at index 15, so
     * the edge bar starts at progress 16 of 19.
     */
    public final float[] edgeLevels = {
            0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.35f, 0.40f, 0.45f, 0.50f, 0.55f,
            0.60f, 0.65f, 0.70f, 0.75f, 0.80f, 0.85f, 0.90f, 0.95f, 1.0f
    };
    /**
     * Used by both contrast and sharpness. Their default 4 is index 3, so those bars start at
     * progress 4 of 10.
     */
    public final float[] sharedLevels = {1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 10f};
    /**
     * The noise default of 1 is index 1, so the noise bar starts at progress 2 of 6.
     */
    public final float[] noiseLevels = {0f, 1f, 2f, 3f, 4f, 5f};

    /**
     * These hold the levels currently chosen. They start from the intent extras, and
     * applyAdjustments reads them each time it runs.
     */
    public float edgeValue, contrastValue, sharpnessValue, noiseValue;

    public AdFreeChecker purchaseHelper;
    public ImageView ivPreview;
    public MaterialCardView[] optionCards;
    public TextView[] optionTexts;
    public SeekBar[] seekBars;

    /**
     * Finds the index by exact float equality. A value that is not in the table, such as 0.33f for
     * edge, falls back to index 0, the first level, instead of failing.
     */
    public static int indexOf(float[] levels, float value) {
        for (int i = 0; i < levels.length; i++) {
            if (Float.compare(levels[i], value) == 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_edit);
        purchaseHelper = new AdFreeChecker(this);

        // The defaults apply when the caller leaves an extra out. Each one is an exact table
        // entry, so indexOf finds it.
        edgeValue = getIntent().getFloatExtra("extra_edge", 0.85f);
        contrastValue = getIntent().getFloatExtra("extra_contrast", 4f);
        noiseValue = getIntent().getFloatExtra("extra_noise", 1f);
        sharpnessValue = getIntent().getFloatExtra("extra_sharpness", 4f);

        ivPreview = findViewById(R.id.ivSketchPreview);
        // These three arrays keep the same order as levels and values below (edge, contrast,
        // noise, sharpness), so index i refers to the same option everywhere.
        optionCards = new MaterialCardView[]{findViewById(R.id.cvEdge), findViewById(R.id.cvContrast), findViewById(R.id.cvNoise), findViewById(R.id.cvSharpness)};
        optionTexts = new TextView[]{findViewById(R.id.tvEdge), findViewById(R.id.tvContrast), findViewById(R.id.tvNoise), findViewById(R.id.tvSharpness)};
        seekBars = new SeekBar[]{findViewById(R.id.sbEdge), findViewById(R.id.sbContrast), findViewById(R.id.sbNoise), findViewById(R.id.sbSharpness)};

        // Progress p stands for levels[p - 1].
        float[][] levels = {edgeLevels, sharedLevels, noiseLevels, sharedLevels};
        float[] values = {edgeValue, contrastValue, noiseValue, sharpnessValue};
        for (int i = 0; i < 4; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SeekBarCompat.startAtOne(seekBars[i]);
            }
            // The max equals the table length, so the top progress selects the last entry. For
            // example, a max of 19 gives edgeLevels[18], which is 1.0.
            seekBars[i].setMax(levels[i].length);
            // The + 1 turns the index into a progress value. For example, edge 0.85 is at index
            // 15, so the progress is 16.
            seekBars[i].setProgress(indexOf(levels[i], values[i]) + 1);
            seekBars[i].setOnSeekBarChangeListener(new AdvancedEditSeekBarListener(this, i));
            // Tabs get modes 1 to 4, matching selectOption's numbering. The back button uses 0 and
            // save uses 5.
            optionCards[i].setOnClickListener(new AdvancedEditClickListener(this, i + 1));
        }

        findViewById(R.id.ivBack).setOnClickListener(new AdvancedEditClickListener(this, 0));
        findViewById(R.id.btnSave).setOnClickListener(new AdvancedEditClickListener(this, 5));

        // The screen opens on the edge tab, and the first preview is rendered from the incoming
        // values.
        selectOption(1);
        applyAdjustments();
    }

    /** Shows the bar of option 1 edge, 2 contrast, 3 noise or 4 sharpness and marks its tab. */
    public final void selectOption(int option) {
        // Any option outside 1 to 4 hides every bar and leaves every tab unmarked.
        for (int i = 0; i < 4; i++) {
            boolean selected = i == option - 1;
            seekBars[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            optionCards[i].setCardBackgroundColor(Color.parseColor(selected ? "#17204A" : "#ffffff"));
            optionTexts[i].setTextColor(Color.parseColor(selected ? "#ffffff" : "#17204A"));
        }
    }

    /** Rebuilds the preview sketch with the current values, off the main thread. */
    public final void applyAdjustments() {
        // With no cached image there is nothing to render, so the method returns without changing
        // the preview.
        Bitmap original = ImagePickActivity.cachedBitmap;
        if (original == null) {
            return;
        }
        // The values are copied into locals so the background task renders the values as they were
        // at call time, even if a bar changes them meanwhile.
        float edge = edgeValue, contrast = contrastValue, sharpness = sharpnessValue, noise = noiseValue;
        // Each call makes its own single-thread executor. shutdown still lets the queued task run
        // to the end, and then the thread exits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap sketch = BitmapEditUtil.toSketch(BitmapEditUtil.applyAdjustments(this, original, edge, contrast, sharpness, noise));
            // The ImageView may only be touched on the main thread, so the result is posted back
            // to it.
            runOnUiThread(() -> ivPreview.setImageBitmap(sketch));
        });
        executor.shutdown();
    }
}
