/*
 * Turns pinch gestures into camera zoom by multiplying the camera's current zoom ratio by the
 * gesture's scale factor on every scale event. It does nothing until the activity's camera is set.
 */
package app.ui3;

import android.view.ScaleGestureDetector;

import drawing.trace.sketch.draw.anything.CaptureImageActivity;

public final class CaptureZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final CaptureImageActivity activity;

    public CaptureZoomListener(CaptureImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (activity.camera == null) return true;

        // Example: a current ratio of 2.0 and a factor of 1.1 request 2.2. Returning true makes
        // the detector measure the next factor from this event, so the steps compound.
        float currentZoomRatio = activity.camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
        float delta = detector.getScaleFactor();
        activity.camera.getCameraControl().setZoomRatio(currentZoomRatio * delta);
        return true;
    }

}
