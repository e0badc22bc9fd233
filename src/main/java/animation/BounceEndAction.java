package animation;

import android.view.View;

/**
 * End action of a tapped rating star: scales the star back to its normal size. kind 1 is the
 * home screen dialog, 2 the more-settings one; both do the same.
 */
public final class BounceEndAction implements Runnable {
    public final View view;
    public final int kind;

    public BounceEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }
}
