/*
 * Builds a sketch from the shared ImagePickActivity.cachedBitmap. It applies the strength given at
 * construction plus the target activity's contrast, sharpness and noise, converts the result with
 * toSketch, stores it on the activity and posts an IndexedUiTask through runOnUiThread. Type 0
 * targets a CopySketchActivity, storing into sketchBitmap and posting index 3. Any other type
 * targets a TraceSketchActivity, storing into its cachedBitmap and posting index 6.
 */
package app.ui3;

import android.graphics.Bitmap;

import app.imaging.BitmapEditUtil;
import app.tasks.IndexedUiTask;
import drawing.trace.sketch.draw.anything.CopySketchActivity;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.TraceSketchActivity;

public final class ImageProcessRunnable implements Runnable {

    public final int type;
    public final BaseActivity target;
    public final float strength;

    public ImageProcessRunnable(BaseActivity target, float strength, int type) {
        this.type = type;
        this.target = target;
        this.strength = strength;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Type 0 requires target to be a CopySketchActivity; any other class throws
                // ClassCastException here.
                CopySketchActivity activity = (CopySketchActivity) target;
                Bitmap original = ImagePickActivity.cachedBitmap;

                float contrast = activity.contrast;
                float sharpness = activity.sharpness;
                float noise = activity.noise;
                Bitmap adjusted = BitmapEditUtil.applyAdjustments(activity, original, strength, contrast, sharpness, noise);

                Bitmap sketched = BitmapEditUtil.toSketch(adjusted);
                // The field is assigned before the UI task is posted, so the sketch is already
                // stored when that task runs.
                activity.sketchBitmap = sketched;

                activity.runOnUiThread(new IndexedUiTask(3, this));
                break;
            }
            default: {
                // Every type other than 0 comes here, so target must then be a
                // TraceSketchActivity.
                TraceSketchActivity activity = (TraceSketchActivity) target;
                Bitmap original = ImagePickActivity.cachedBitmap;

                float contrast = activity.contrast;
                float sharpness = activity.sharpness;
                float noise = activity.noise;
                Bitmap adjusted = BitmapEditUtil.applyAdjustments(activity, original, strength, contrast, sharpness, noise);

                Bitmap sketched = BitmapEditUtil.toSketch(adjusted);
                activity.cachedBitmap = sketched;

                activity.runOnUiThread(new IndexedUiTask(6, this));
            }
        }
    }

}
