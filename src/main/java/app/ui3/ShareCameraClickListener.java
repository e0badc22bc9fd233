/*
 * Starts the camera sketch flow from the share screen. It records pendingChoice 1, then checks
 * camera permission. With permission, it shows a loaded interstitial ad when the process is at
 * least STARTED, and otherwise calls openCopySketch directly. Without permission, it requests the
 * camera permission with request code 1001.
 */
package app.ui3;

import android.Manifest;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.ShareActivity;

public final class ShareCameraClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public ShareCameraClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before branching, so the camera choice stays recorded even when the ad or the
        // permission request runs instead of openCopySketch.
        this.activity.pendingChoice = 1;
            if (this.activity.lifecycleHelper.hasCameraPermission()) {
                if (this.activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    this.activity.interstitialAd.show(this.activity);
                } else {
                    this.activity.openCopySketch();
                }
            } else {
                // The request is made on lifecycleHelper.target cast to BaseActivity, so the
                // permission result is delivered to that activity. The cast throws if target is
                // not a BaseActivity.
                androidx.core.app.ActivityCompat.requestPermissions((BaseActivity) this.activity.lifecycleHelper.target, new String[]{Manifest.permission.CAMERA}, 1001);
            }
    }

}
