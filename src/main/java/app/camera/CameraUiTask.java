package app.camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import android.widget.Toast;

import app.ui3.CaptureImageCallback;

import drawing.trace.sketch.draw.anything.CaptureImageActivity;
import drawing.trace.sketch.draw.anything.CopySketchActivity;

/**
 * Main-thread camera steps, by mode.
 * Mode 1 (capture screen, target CaptureImageCallback, when takePicture fails): closes the capture
 * dialog and tells the user.
 * Mode 2 (copy sketch, when the provider future completes): binds a Preview of the back camera to
 * previewView, keeps provider and camera, marks the camera bound and applies the zoom bar.
 */
public final class CameraUiTask implements Runnable {
    public final int mode;
    public final Object target;

    public CameraUiTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                CaptureImageActivity activity = ((CaptureImageCallback) target).activity;
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity, "Capture failed", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                CopySketchActivity activity = (CopySketchActivity) target;
                try {
                    activity.cameraProvider = activity.cameraProviderFuture.get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
                activity.cameraProvider.unbindAll();
                activity.camera = activity.cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview);
                activity.isCameraBound = true;
                activity.updateZoom();
                break;
            }
            default:
                break;
        }
    }
}
