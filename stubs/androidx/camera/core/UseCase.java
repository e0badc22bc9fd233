// Stand-in for CameraX (a device; not served here): what can be bound to a camera (preview,
// capture).
package androidx.camera.core;

public abstract class UseCase {
    StandInCamera camera;

    UseCase() {}

    void onAttached(StandInCamera camera) {
        this.camera = camera;
    }

    void onDetached() {
        this.camera = null;
    }

    boolean isAttached() {
        return camera != null;
    }
}
