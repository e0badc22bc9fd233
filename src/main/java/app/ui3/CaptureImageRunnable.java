/*
 * Runs one of three camera-screen steps, chosen by mode. Mode 0 waits on the CameraX provider
 * future, stores the provider and posts a mode 1 runnable to the UI thread. Mode 1 binds the
 * camera and marks it ready. Any other mode plays the flash overlay fade.
 */
package app.ui3;

import android.animation.ObjectAnimator;
import android.util.Log;

import drawing.trace.sketch.draw.anything.CaptureImageActivity;

import java.util.concurrent.ExecutionException;

public final class CaptureImageRunnable implements Runnable {
    public final int mode;
    public final CaptureImageActivity activity;

    public CaptureImageRunnable(CaptureImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // get() blocks until the provider future completes. A null provider, a failure
                    // or an interrupt is only logged and leaves cameraReady unchanged.
                    activity.cameraProvider = activity.cameraProviderFuture.get();
                    if (activity.cameraProvider == null) {
                        Log.e("CameraX", "CameraProvider is null");
                        return;
                    } else {
                        activity.runOnUiThread(new CaptureImageRunnable(activity, 1));
                        return;
                    }
                } catch (ExecutionException | InterruptedException e) {
                    Log.e("CameraX", "Failed to get CameraProvider", e);
                    return;
                }
            case 1:
                activity.bindCamera();
                // cameraReady is set only after bindCamera returns, and this always happens on the
                // UI thread through runOnUiThread.
                activity.cameraReady = true;
                return;
            default:
                // flash effect: show the overlay and fade it out
                activity.binding.flashOverlay.setAlpha(1.0f);
                ObjectAnimator fade = ObjectAnimator.ofFloat(activity.binding.flashOverlay, "alpha", new float[]{1.0f, 0.0f});
                fade.setDuration(300);
                fade.start();
                return;
        }
    }
}
