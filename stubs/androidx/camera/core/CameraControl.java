// Stand-in for CameraX (a device; not served here): torch and zoom of the stand-in camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Fails (IllegalStateException) on a camera without a flash unit or no longer bound. */
    ListenableFuture<Void> enableTorch(boolean torch);

    /** Fails (IllegalArgumentException) outside the camera's zoom range; the zoom then stays. */
    ListenableFuture<Void> setZoomRatio(float ratio);
}
