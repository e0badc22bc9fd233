// Stand-in for CameraX (a device; not served here): binds use cases to a stand-in camera for as
// long as a lifecycle lives. getInstance answers at once; binding must happen on the main thread.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Map<LifecycleOwner, StandInCamera> cameras = new LinkedHashMap<>();

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) {
                instance = new ProcessCameraProvider();
            }
            future.set(instance);
        }
        return future;
    }

    /**
     * Binds the use cases to the selected camera of this lifecycle owner; they are unbound when
     * the owner is destroyed. An owner has one camera at a time while it has use cases bound.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        checkMainThread();
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Cannot bind to a destroyed lifecycle.");
        }
        StandInCamera camera = cameras.get(owner);
        if (camera != null && !camera.isFacing(selector)) {
            if (!camera.boundUseCases().isEmpty()) {
                throw new IllegalArgumentException(
                        "This lifecycle owner already uses the other camera; unbind it first.");
            }
            camera = null;
        }
        if (camera == null) {
            camera = new StandInCamera(selector);
            final StandInCamera created = camera;
            cameras.put(owner, camera);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    created.detachAll();
                    if (cameras.get(source) == created) {
                        cameras.remove(source);
                    }
                }
            });
        }
        camera.attach(useCases);
        return camera;
    }

    public void unbindAll() {
        checkMainThread();
        List<StandInCamera> all = new ArrayList<>(cameras.values());
        for (StandInCamera camera : all) {
            camera.detachAll();
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Bind and unbind on the main thread.");
        }
    }
}
