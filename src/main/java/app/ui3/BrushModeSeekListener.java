/*
 * Responds to a seek bar on a CopySketchActivity in one of two ways, chosen by mode. In mode 0
 * each progress change sets the alpha of the activity's zoomImageView at once, and releasing the
 * thumb does nothing more. In any other mode moving the thumb does nothing; releasing it shows the
 * activity's loading dialog and hands this listener and the seek bar to a ProgressTask on a
 * background thread.
 */
package app.ui3;

import android.widget.SeekBar;

import drawing.trace.sketch.draw.anything.CopySketchActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BrushModeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode; // 0 = image opacity; otherwise a background task runs when tracking stops
    public final CopySketchActivity activity;

    public BrushModeSeekListener(CopySketchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: // image opacity
                // The 30 offset keeps the lowest position above zero: progress 0 passes 30, and
                // progress 100 passes 130.
                activity.zoomImageView.setAlpha(progress + 30);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: break;
            default:
                activity.loadingDialog.show();
                // Each release creates a new single-thread executor. Calling shutdown() right
                // after execute still lets the queued task run, and the thread then ends.
                ExecutorService service = Executors.newSingleThreadExecutor();
                service.execute(new app.tasks.ProgressTask(this, seekBar, 6, false));
                service.shutdown();
                break;
        }
    }
}
