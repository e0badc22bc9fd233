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
            CopySketchActivity a = (CopySketchActivity) activity;
            if (original != null) {
                a.sketchBitmap = BitmapEditUtil.toSketch(BitmapEditUtil.applyAdjustments(a, original, a.defaultEdgeItem, a.contrast, a.sharpness, a.noise));
            }
            a.runOnUiThread(() -> {
                if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                    a.loadingDialog.dismiss();
                }
            });
        } else {
            TraceSketchActivity a = (TraceSketchActivity) activity;
            if (original != null) {
                a.cachedBitmap = BitmapEditUtil.toSketch(BitmapEditUtil.applyAdjustments(a, original, a.defaultEdge, a.contrast, a.sharpness, a.noise));
            }
            a.runOnUiThread(() -> {
                if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                    a.loadingDialog.dismiss();
                }
            });
        }
    }
}
