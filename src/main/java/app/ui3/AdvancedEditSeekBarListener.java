/*
 * Maps a seek bar's position to a value from one of AdvancedEditActivity's level tables when the
 * user lifts their finger, then asks the activity to apply its adjustments again. The mode set at
 * construction picks the table and field: 0 for edge, 1 for contrast, 2 for noise and any other
 * value for sharpness. Contrast and sharpness read the same sharedLevels table. The progress and
 * touch-start callbacks have empty bodies, so values change only on release.
 */
package app.ui3;

import android.widget.SeekBar;

import drawing.trace.sketch.draw.anything.AdvancedEditActivity;

public final class AdvancedEditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final AdvancedEditActivity activity;

    private final void onProgressTick(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void onProgressStep(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void onProgressPreview(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void onTouchBegin(SeekBar seekBar) {
    }

    private final void onTouchHold(SeekBar seekBar) {
    }

    private final void onTouchRelease(SeekBar seekBar) {
    }

    private final void onTouchEnd(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                // Progress is read as one-based: progress 1 reads index 0, and progress 0 is
                // clamped to index 0 too, so positions 0 and 1 give the same level. The upper end
                // is not clamped, so the bar's maximum must not exceed the table length.
                int edgeIndex = seekBar.getProgress() - 1;
                if (edgeIndex < 0) {
                    edgeIndex = 0;
                }
                activity.edgeValue = activity.edgeLevels[edgeIndex];
                // an edge value of exactly 1.0 is replaced with 0.95
                if (activity.edgeValue == 1.0f) {
                    activity.edgeValue = 0.95f;
                }
                // The field is written before applyAdjustments runs, so the activity applies the
                // new value.
                activity.applyAdjustments();
                return;
            case 1:
                int contrastIndex = seekBar.getProgress() - 1;
                if (contrastIndex < 0) {
                    contrastIndex = 0;
                }
                // Contrast reads sharedLevels, the same table the default sharpness branch uses,
                // so equal positions give equal contrast and sharpness values.
                activity.contrastValue = activity.sharedLevels[contrastIndex];
                activity.applyAdjustments();
                return;
            case 2:
                int noiseIndex = seekBar.getProgress() - 1;
                if (noiseIndex < 0) {
                    noiseIndex = 0;
                }
                activity.noiseValue = activity.noiseLevels[noiseIndex];
                activity.applyAdjustments();
                return;
            // Every mode other than 0, 1 and 2 updates sharpness.
            default:
                int sharpnessIndex = seekBar.getProgress() - 1;
                if (sharpnessIndex < 0) {
                    sharpnessIndex = 0;
                }
                activity.sharpnessValue = activity.sharedLevels[sharpnessIndex];
                activity.applyAdjustments();
                return;
        }
    }

    public AdvancedEditSeekBarListener(AdvancedEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
