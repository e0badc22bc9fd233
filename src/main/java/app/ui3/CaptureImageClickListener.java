/*
 * Dispatches taps on the capture screen by the clickAction code given at construction: 0 takes a
 * picture, 1 swaps between the default front and back cameras, 2 cycles the flash mode, and any
 * other code acts as a back press. Camera and flash changes are written into fields on the
 * activity, and then bindCamera is called. A capture first shows a loading dialog that cannot be
 * cancelled, then hands the result to CaptureImageCallback on the main executor.
 */
package app.ui3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;

import drawing.trace.sketch.draw.anything.CaptureImageActivity;
import drawing.trace.sketch.draw.anything.R;

public final class CaptureImageClickListener implements View.OnClickListener {

    public final int clickAction;
    public final CaptureImageActivity activity;

    public CaptureImageClickListener(CaptureImageActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0: {
                CaptureImageActivity captureImageActivity = this.activity;
                // If imageCapture is null, no loading dialog is shown and no picture is
                // taken.
                if (this.activity.imageCapture != null) {
                    // The dialog is stored on the activity so it outlives this method.
                    // setCancelable(false) below means a back press or an outside tap cannot close
                    // it while the capture is pending.
                    captureImageActivity.loadingDialog = new Dialog(captureImageActivity);
                    this.activity.loadingDialog.setContentView(R.layout.dialog_capture);
                    this.activity.loadingDialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.activity.loadingDialog.setCancelable(false);
                    this.activity.loadingDialog.show();
                    // This listener already runs on the UI thread, so runOnUiThread runs the
                    // CaptureImageRunnable at once, before takePicture is called.
                    this.activity.runOnUiThread(new CaptureImageRunnable(this.activity, 2));
                    // Using the main executor means onCaptureSuccess and onError are delivered on
                    // the main thread.
                    this.activity.imageCapture.takePicture(
                            androidx.core.content.ContextCompat.getMainExecutor(this.activity),
                            new CaptureImageCallback(this.activity));
                }
                break;
            }
            case 1: {
                // Compares by reference with the library constant. Anything that is not
                // DEFAULT_BACK_CAMERA becomes the back camera, so only the back camera flips to
                // the front.
                activity.cameraSelector = (activity.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                        ? CameraSelector.DEFAULT_FRONT_CAMERA
                        : CameraSelector.DEFAULT_BACK_CAMERA;
                activity.bindCamera();
                break;
            }
            case 2:
                // The whole cycle is skipped until both the camera and the capture use case exist,
                // so the icon and flashMode never change without a rebind.
                if (activity.camera != null && activity.imageCapture != null) {
                    // cycles auto -> on -> off -> auto
                    if (activity.flashMode == ImageCapture.FLASH_MODE_AUTO) {
                        activity.flashMode = ImageCapture.FLASH_MODE_ON;
                        activity.binding.flashIcon.setImageResource(R.drawable.ic_flash_on_icon);
                    } else if (activity.flashMode == ImageCapture.FLASH_MODE_ON) {
                        activity.flashMode = ImageCapture.FLASH_MODE_OFF;
                        activity.binding.flashIcon.setImageResource(R.drawable.ic_flash_off_icon);
                    } else {
                        activity.flashMode = ImageCapture.FLASH_MODE_AUTO;
                        activity.binding.flashIcon.setImageResource(R.drawable.ic_flash_auto_icon);
                    }
                    // flashMode is only written to the activity field here, not to imageCapture.
                    // The rebind is the step that follows each change.
                    activity.bindCamera();
                }
                break;

            default:
                // Goes through the dispatcher, so any registered back callbacks run before the
                // default handling.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }

}
