/*
 * Handles the share screen's button. It records choice 2 in pendingChoice, shows the loaded
 * interstitial ad when the process is at least STARTED, and otherwise calls openCopyTrace
 * directly.
 */
package app.ui3;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.ShareActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Set before either path, so the value is already in place whether the ad is shown or
        // openCopyTrace runs.
        activity.pendingChoice = 2;
        if (activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle()
                .getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity.interstitialAd.show(activity);
        } else {
            activity.openCopyTrace();
        }
    }
}
