// Stand-in for CameraX (a device; not served here): the stand-in camera's zoom and zoom range.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
