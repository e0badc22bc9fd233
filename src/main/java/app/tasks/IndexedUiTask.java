package app.tasks;

import app.ui3.ImageProcessRunnable;
import drawing.trace.sketch.draw.anything.CopySketchActivity;
import drawing.trace.sketch.draw.anything.TraceSketchActivity;

/**
 * On the main thread after a sketch rebuild: shows the new sketch and closes the loading dialog.
 * Kind 3 = copy sketch (sketchBitmap), kind 6 = trace sketch (cachedBitmap).
 */
public final class IndexedUiTask implements Runnable {
    public final int kind;
    public final ImageProcessRunnable source;

    public IndexedUiTask(int kind, ImageProcessRunnable source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            CopySketchActivity activity = (CopySketchActivity) source.target;
            activity.zoomImageView.setImageBitmap(activity.sketchBitmap);
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } else {
            TraceSketchActivity activity = (TraceSketchActivity) source.target;
            activity.zoomImageView.setImageBitmap(activity.cachedBitmap);
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
