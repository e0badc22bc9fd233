/*
 * Intercepts back presses on the creations screen. When an interstitial ad is loaded and the app
 * process is at least STARTED, it shows the ad instead of finishing; otherwise it finishes the
 * activity. Passing true to super makes the callback enabled as soon as it is registered.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.MyCreationActivity;

public final class MyCreationBackCallback extends androidx.activity.OnBackPressedCallback {

    public final MyCreationActivity activity;

    public MyCreationBackCallback(MyCreationActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
                if (activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    activity.interstitialAd.show(activity);
                } else{
            activity.finish();
        }
    }

}
