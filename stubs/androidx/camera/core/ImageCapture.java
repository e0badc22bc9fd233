// Stand-in for CameraX (a device; not served here): takes a "photo" of the stand-in camera's
// generated scene, as a JPEG in the ImageProxy's one plane (brighter when the flash fires).
package androidx.camera.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    static final int WIDTH = 1280;
    static final int HEIGHT = 960;

    private final int flashMode;

    ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Hands the callback, through the executor, either the captured image or the error: an
     * unbound capture fails with ERROR_INVALID_CAMERA. The flash fires in FLASH_MODE_ON only (the
     * generated scene is bright, so AUTO leaves it off), or when the torch is on.
     */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        StandInCamera bound = camera;
        if (bound == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_INVALID_CAMERA,
                    "This capture is not bound to a camera.", null)));
            return;
        }
        final byte[] jpeg;
        try {
            Bitmap frame = bound.renderFrame(WIDTH, HEIGHT, flashMode == FLASH_MODE_ON);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IllegalStateException("JPEG encoding failed");
            }
            frame.recycle();
            jpeg = out.toByteArray();
        } catch (RuntimeException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_CAPTURE_FAILED,
                    "Capture failed: " + e.getMessage(), e)));
            return;
        }
        executor.execute(() -> callback.onCaptureSuccess(new JpegImage(jpeg)));
    }

    public abstract static class OnImageCapturedCallback {
        /** The receiver must close the image. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {}
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;

        public Builder setFlashMode(int flashMode) {
            if (flashMode != FLASH_MODE_AUTO && flashMode != FLASH_MODE_ON && flashMode != FLASH_MODE_OFF) {
                throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
            }
            this.flashMode = flashMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode);
        }
    }

    /** A captured JPEG; reading it after close fails. */
    private static final class JpegImage implements ImageProxy {
        private final byte[] jpeg;
        private boolean closed;

        JpegImage(byte[] jpeg) {
            this.jpeg = jpeg;
        }

        @Override
        public synchronized void close() {
            closed = true;
        }

        @Override
        public synchronized PlaneProxy[] getPlanes() {
            if (closed) {
                throw new IllegalStateException("Image is already closed");
            }
            final ByteBuffer buffer = ByteBuffer.wrap(jpeg).asReadOnlyBuffer();
            return new PlaneProxy[] {() -> buffer};
        }
    }
}
