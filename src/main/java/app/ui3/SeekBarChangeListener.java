/*
 * Reacts to seek bars on the tracing screen by a mode fixed at construction. Mode 0 sets the
 * traced image's alpha while dragging, and mode 1 writes the system screen brightness while
 * dragging. Any other mode acts only when the user lets go: it shows the activity's loading dialog
 * and runs a ProgressTask on a one-off background thread.
 */
package app.ui3;

import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;

import drawing.trace.sketch.draw.anything.TraceSketchActivity;

import app.tasks.ProgressTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final TraceSketchActivity activity;

    public SeekBarChangeListener(TraceSketchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
                break;
            default:
                activity.loadingDialog.show();
                // A new single-thread executor is created on each release; shutdown still lets the
                // submitted task finish, and then the thread ends.
                ExecutorService service = Executors.newSingleThreadExecutor();
                ProgressTask task = new ProgressTask(this, seekBar, 7, false);
                service.execute(task);
                service.shutdown();
                break;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Offset by 30: progress 0 gives 30 and progress 100 gives 130.
                activity.zoomImageView.setAlpha(progress + 30);
                break;
            case 1:
                Context context = activity;
                int clamped = progress;
                // Clamped to 0..255 before writing SCREEN_BRIGHTNESS, so 300 becomes 255; without
                // write-settings permission putInt throws, and the error is ignored.
                if (clamped < 0) clamped = 0;
                if (clamped > 255) clamped = 255;
                try {
                    Settings.System.putInt(context.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, clamped);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private void ignoreStartTouchOpacity(SeekBar seekBar) {

    }

    private void ignoreStopTouchOpacity(SeekBar seekBar) {

    }

    private void ignoreStartTouchBrightness(SeekBar seekBar) {

    }

    private void ignoreStopTouchBrightness(SeekBar seekBar) {

    }

    private void ignoreStartTouchProcessing(SeekBar seekBar) {

    }

    private void ignoreProgressProcessing(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
