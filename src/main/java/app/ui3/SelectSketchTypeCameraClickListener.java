package app.ui3;

import android.Manifest;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;

public final class SelectSketchTypeCameraClickListener implements View.OnClickListener {

    public final SelectSketchTypeActivity activity;

    public SelectSketchTypeCameraClickListener(SelectSketchTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            // Set first on every path, so the camera choice is recorded even when an ad or the
            // permission request runs instead of openCopySketch.
            this.activity.pendingChoice = 1;
            if (this.activity.lifecycleHelper.hasCameraPermission()) {
                // When the ad is shown, openCopySketch is not called from here.
                if (this.activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    this.activity.interstitialAd.show(this.activity);
                } else {

                this.activity.openCopySketch();
                }
            } else {
                // Without camera permission, CAMERA is passed with request code 1001 and nothing
                // is opened.
                androidx.core.app.ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, 1001);
            }
    }

}
