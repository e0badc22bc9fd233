/*
 * Intercepts back presses on the image-generation screen: a loaded interstitial ad is shown while
 * the app is in the foreground, and otherwise the activity finishes.
 */
package app.ui3;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;

public final class GenerateImageBackCallback extends OnBackPressedCallback {
    public final GenerateImageAIBased activity;

    public GenerateImageBackCallback(GenerateImageAIBased generateActivity) {
        super(true);
        activity = generateActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        // The process-lifecycle check keeps the ad from showing while the app is in the
        // background; the ad branch does not finish the activity.
        if (activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity.interstitialAd.show(activity);
        } else {
            activity.finish();
        }
    }
}
