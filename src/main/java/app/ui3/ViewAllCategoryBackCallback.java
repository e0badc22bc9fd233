/*
 * Intercepts back presses on the category image list: a loaded interstitial ad is shown while the
 * app is in the foreground, and otherwise the activity finishes.
 */
package app.ui3;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

public final class ViewAllCategoryBackCallback extends OnBackPressedCallback {
    public final ViewAllCategoryImageActivity activity;

    public ViewAllCategoryBackCallback(ViewAllCategoryImageActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // The process-lifecycle check keeps a backgrounded app from showing the ad; the ad branch
        // leaves the activity running.
        if (activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity.interstitialAd.show(activity);
        } else {
            activity.finish();
        }
    }
}
