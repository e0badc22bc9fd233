package app.ui3;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;

public final class SelectSketchTypeGalleryClickListener implements View.OnClickListener {

    public final SelectSketchTypeActivity activity;

    public SelectSketchTypeGalleryClickListener(SelectSketchTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            // Recorded before the ad check. Unlike the camera path, the gallery path has no
            // permission check.
            this.activity.pendingChoice = 2;

                // The ad is shown only when loaded and the process is at least STARTED. In that
                // case openCopyTrace is not called from here.
                if (this.activity.interstitialAd != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    this.activity.interstitialAd.show(this.activity);
                } else {
                    this.activity.openCopyTrace();
                }

    }

}
