/*
 * Sets the camera zoom on the copy sketch screen from a seek bar. Each change stores the raw
 * progress in the activity's zoomProgress and turns it into a fraction of 100 (progress 40 gives
 * 0.4). It passes that fraction with zoomMax and zoomMin to Interpolation.lerp and applies the
 * result through the camera control's setZoomRatio.
 */
package app.ui3;

import android.widget.SeekBar;

import drawing.trace.sketch.draw.anything.CopySketchActivity;

public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CopySketchActivity activity;
    public final float zoomMin;
    public final float zoomMax;

    public ZoomSeekListener(CopySketchActivity activity, float min, float max) {
        this.activity = activity;
        this.zoomMin = min;
        this.zoomMax = max;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.zoomProgress = progress;
        float ratio = app.util.Interpolation.lerp(zoomMax, zoomMin, progress / 100.0F, zoomMin);
        // fromUser is not checked, so programmatic progress changes also change the zoom.
        activity.camera.getCameraControl().setZoomRatio(ratio);
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
