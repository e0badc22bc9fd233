/*
 * Receives the result of a CameraX in-memory capture. On success it copies the bytes of plane 0,
 * decodes them into a Bitmap and hands that to a CapturedBitmapUiTask with code 7. On failure it
 * prints the stack trace and posts a CameraUiTask with code 1. Both outcomes reach the activity
 * only through runOnUiThread.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import app.camera.CameraUiTask;
import app.task.CapturedBitmapUiTask;
import drawing.trace.sketch.draw.anything.CaptureImageActivity;

import java.nio.ByteBuffer;

public final class CaptureImageCallback extends ImageCapture.OnImageCapturedCallback {

    public final CaptureImageActivity activity;

    public CaptureImageCallback(CaptureImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptureSuccess(ImageProxy image) {

                    // decodeByteArray below expects an encoded image, so this relies on plane 0
                    // holding the complete encoded picture.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    // decodeByteArray returns null when the bytes cannot be decoded, and that null
                    // is passed on to the UI task unchanged.
                    Bitmap croppedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    activity.runOnUiThread(new CapturedBitmapUiTask(this, 7, croppedBitmap));
                    // Closing releases the frame back to CameraX. It comes last because the buffer
                    // read above belongs to this ImageProxy.
                    image.close();
                }

    @Override
    public final void onError(ImageCaptureException exception) {
                                    exception.printStackTrace();
        activity.runOnUiThread(new CameraUiTask(1, this));
                                    }

}
