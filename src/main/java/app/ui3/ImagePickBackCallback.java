/*
 * Intercepts back presses on the image picker: a loaded interstitial ad is shown while the app is
 * in the foreground, and otherwise the activity finishes.
 */
package app.ui3;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.ImagePickActivity;

public final class ImagePickBackCallback extends OnBackPressedCallback {
    public final ImagePickActivity activity;

    public ImagePickBackCallback(ImagePickActivity pickActivity) {
        super(true);
        activity = pickActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        // The ad is shown only when the process is at least STARTED; this branch does not finish
        // the activity.
        if (activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity.interstitialAd.show(activity);
        } else {
            activity.finish();
        }
    }
}
