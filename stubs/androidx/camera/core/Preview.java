// Stand-in for CameraX (a device; not served here): the preview use case; once bound it hands
// its SurfaceProvider (a PreviewView) a SurfaceRequest that gives the stand-in camera's frames.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    static final Size RESOLUTION = new Size(640, 480);

    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;

    Preview() {}

    /** Replaces the provider; a bound preview asks the new provider for a surface at once. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        cancelRequest();
        this.surfaceProvider = provider;
        issueRequest();
    }

    @Override
    void onAttached(StandInCamera camera) {
        super.onAttached(camera);
        issueRequest();
    }

    @Override
    void onDetached() {
        cancelRequest();
        super.onDetached();
    }

    /** Zoom or torch changed: the view showing the frames redraws. */
    void frameChanged() {
        if (request != null) {
            request.frameChanged();
        }
    }

    private void issueRequest() {
        if (surfaceProvider != null && camera != null) {
            request = new SurfaceRequest(RESOLUTION, camera);
            surfaceProvider.onSurfaceRequested(request);
        }
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
