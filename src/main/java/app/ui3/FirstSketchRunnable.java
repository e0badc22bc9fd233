package app.ui3;

import android.graphics.Bitmap;

import app.imaging.BitmapEditUtil;
import drawing.trace.sketch.draw.anything.CopySketchActivity;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.TraceSketchActivity;

/**
 * First sketch build of a handed-over bitmap (ImagePickActivity.cachedBitmap), off the main
 * thread, with the screen's default edge, contrast, sharpness and noise; then the loading dialog
 * closes. The photo stays on screen until the user switches to the sketch.
 * Kind 4 = copy sketch (sketchBitmap), kind 5 = trace sketch (cachedBitmap). isShare marks a
 * bitmap that came from a saved creation; it is built the same way.
 */
public final class FirstSketchRunnable implements Runnable {
    public final BaseActivity activity;
    public final boolean isShare;
    public final int kind;

    public FirstSketchRunnable(BaseActivity activity, boolean isShare, int kind) {
        this.activity = activity;
        this.isShare = isShare;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Bitmap original = ImagePickActivity.cachedBitmap;
        if (kind == 4) {
            CopySketchActivity copySketch = (CopySketchActivity) activity;
            if (original != null) {
                copySketch.sketchBitmap = BitmapEditUtil.toSketch(BitmapEditUtil.applyAdjustments(copySketch, original, copySketch.defaultEdgeItem, copySketch.contrast, copySketch.sharpness, copySketch.noise));
            }
            copySketch.runOnUiThread(() -> {
                if (copySketch.loadingDialog != null && copySketch.loadingDialog.isShowing()) {
                    copySketch.loadingDialog.dismiss();
                }
            });
        } else {
            TraceSketchActivity traceSketch = (TraceSketchActivity) activity;
            if (original != null) {
                traceSketch.cachedBitmap = BitmapEditUtil.toSketch(BitmapEditUtil.applyAdjustments(traceSketch, original, traceSketch.defaultEdge, traceSketch.contrast, traceSketch.sharpness, traceSketch.noise));
            }
            traceSketch.runOnUiThread(() -> {
                if (traceSketch.loadingDialog != null && traceSketch.loadingDialog.isShowing()) {
                    traceSketch.loadingDialog.dismiss();
                }
            });
        }
    }
}
