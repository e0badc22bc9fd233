// Stand-in for CameraX (a device; not served here): a Preview's request for somewhere to show
// its frames. Here it hands out the generated frames themselves (stand-in plumbing for
// PreviewView: renderFrame and setFrameChangedListener are not CameraX API).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private final StandInCamera camera;
    private final List<Runnable> cancellationListeners = new ArrayList<>();
    private Runnable frameChangedListener;
    private boolean cancelled;

    SurfaceRequest(Size resolution, StandInCamera camera) {
        this.resolution = resolution;
        this.camera = camera;
    }

    public Size getResolution() {
        return resolution;
    }

    /** Runs the listener on the executor once the preview is unbound or gets another surface. */
    public void addRequestCancellationListener(Executor executor, Runnable listener) {
        boolean now;
        synchronized (this) {
            now = cancelled;
            if (!now) {
                cancellationListeners.add(() -> executor.execute(listener));
            }
        }
        if (now) {
            executor.execute(listener);
        }
    }

    /** Stand-in plumbing: the camera's current frame at the given size (null once cancelled). */
    public Bitmap renderFrame(int width, int height) {
        if (cancelled) {
            return null;
        }
        return camera.renderFrame(width, height, false);
    }

    /** Stand-in plumbing: told (on the main thread) when zoom or torch change the frame. */
    public void setFrameChangedListener(Runnable listener) {
        this.frameChangedListener = listener;
    }

    void frameChanged() {
        Runnable listener = frameChangedListener;
        if (listener != null && !cancelled) {
            listener.run();
        }
    }

    void cancel() {
        List<Runnable> listeners;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            listeners = new ArrayList<>(cancellationListeners);
            cancellationListeners.clear();
        }
        for (Runnable r : listeners) {
            r.run();
        }
    }
}
