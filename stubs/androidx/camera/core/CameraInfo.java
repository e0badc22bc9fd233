// Stand-in for CameraX (a device; not served here): what the stand-in camera can do.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    boolean hasFlashUnit();
}
