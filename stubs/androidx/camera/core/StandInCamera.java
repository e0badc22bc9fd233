// Stand-in for CameraX (a device; not served here): the stand-in camera itself. Not a CameraX
// class: ProcessCameraProvider makes one per binding, and its public attach/detach/renderFrame
// are plumbing for the stand-ins. It "sees" a plain generated scene (back camera: sky, sun, a
// grey house and grass; front camera: a face on a warm wall), zoomed about the centre and
// brightened by the torch or a flash.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private static final float BACK_MAX_ZOOM = 8f;
    private static final float FRONT_MAX_ZOOM = 4f;
    private static final float LIGHT_BOOST = 1.2f;

    private final int lensFacing;
    private final float maxZoom;
    private final MutableLiveData<ZoomState> zoomState;
    private final List<UseCase> useCases = new ArrayList<>();
    private volatile float zoomRatio = 1f;
    private volatile boolean torch;

    public StandInCamera(CameraSelector selector) {
        this.lensFacing = selector.lensFacing;
        // The zoom range is fixed here, 1 up to 8 for the back lens and 1 up to 4 for any other;
        // CameraX reads the range from the device, and there the minimum can be below 1.
        this.maxZoom = lensFacing == CameraSelector.LENS_FACING_BACK ? BACK_MAX_ZOOM : FRONT_MAX_ZOOM;
        this.zoomState = new MutableLiveData<>(new Zoom(1f, 1f, maxZoom));
    }

    public boolean isFacing(CameraSelector selector) {
        return selector.lensFacing == lensFacing;
    }

    /** Plumbing: binds the use cases; one already bound elsewhere is refused. */
    public synchronized void attach(UseCase... cases) {
        for (UseCase u : cases) {
            if (u.isAttached() && u.camera != this) {
                throw new IllegalStateException("A use case is bound to another camera; unbind it first.");
            }
        }
        for (UseCase u : cases) {
            if (!useCases.contains(u)) {
                useCases.add(u);
                u.onAttached(this);
            }
        }
    }

    /** Plumbing: unbinds every use case; the torch goes off. */
    public synchronized void detachAll() {
        for (UseCase u : useCases) {
            u.onDetached();
        }
        useCases.clear();
        torch = false;
    }

    public synchronized List<UseCase> boundUseCases() {
        return Collections.unmodifiableList(new ArrayList<>(useCases));
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public boolean hasFlashUnit() {
        // A flash unit here depends only on the lens facing back; CameraX asks the device whether
        // the lens has one.
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean on) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        if (!hasFlashUnit()) {
            result.setException(new IllegalStateException("No flash unit"));
        } else if (boundUseCases().isEmpty()) {
            // CameraX fails a torch request on an inactive camera with
            // CameraControl.OperationCanceledException, not IllegalStateException.
            result.setException(new IllegalStateException("Camera is not active."));
        } else {
            torch = on;
            frameChanged();
            result.set(null);
        }
        return result;
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        if (boundUseCases().isEmpty()) {
            // As with the torch, CameraX fails zoom on an inactive camera with
            // CameraControl.OperationCanceledException rather than IllegalStateException.
            result.setException(new IllegalStateException("Camera is not active."));
        } else if (Float.isNaN(ratio) || ratio < 1f || ratio > maxZoom) {
            result.setException(new IllegalArgumentException(
                    "Zoom ratio " + ratio + " is outside 1.0.." + maxZoom));
        } else {
            zoomRatio = ratio;
            publishZoom();
            frameChanged();
            result.set(null);
        }
        return result;
    }

    /** Plumbing: the scene as the camera sees it now, at the given size. */
    public Bitmap renderFrame(int width, int height, boolean flash) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        float zoom = zoomRatio;
        float light = (torch ? LIGHT_BOOST : 1f) * (flash ? LIGHT_BOOST : 1f);
        boolean back = lensFacing == CameraSelector.LENS_FACING_BACK;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            float v = 0.5f + ((y + 0.5f) / h - 0.5f) / zoom;
            for (int x = 0; x < w; x++) {
                float u = 0.5f + ((x + 0.5f) / w - 0.5f) / zoom;
                int c = back ? outdoorScene(u, v, (float) w / h) : faceScene(u, v, (float) w / h);
                pixels[y * w + x] = brighten(c, light);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int outdoorScene(float u, float v, float aspect) {
        float du = (u - 0.75f) * aspect;
        float dv = v - 0.22f;
        if (du * du + dv * dv < 0.09f * 0.09f) {
            return Color.rgb(255, 214, 64); // sun
        }
        if (u > 0.18f && u < 0.42f && v > 0.42f && v < 0.65f) {
            return (u > 0.27f && u < 0.33f && v > 0.52f) ? Color.rgb(90, 60, 40) : Color.rgb(150, 150, 155);
        }
        if (v < 0.62f) {
            int t = Math.round(255 * Math.max(0f, Math.min(1f, v / 0.62f)));
            return Color.rgb(110 + t * 100 / 255, 170 + t * 60 / 255, 235); // sky, lighter near the ground
        }
        int shade = Math.round(40 * (v - 0.62f) / 0.38f);
        return Color.rgb(70 - shade / 2, 150 - shade, 60 - shade / 2); // grass
    }

    private static int faceScene(float u, float v, float aspect) {
        float du = (u - 0.5f) * aspect;
        float dv = (v - 0.48f) * 0.8f;
        float r2 = du * du + dv * dv;
        if (r2 < 0.2f * 0.2f) {
            float ex = Math.abs(du) - 0.07f;
            float ey = v - 0.42f;
            if (ex * ex + ey * ey < 0.02f * 0.02f) {
                return Color.rgb(40, 30, 25); // eyes
            }
            return Color.rgb(232, 190, 160); // face
        }
        if (v > 0.78f) {
            return Color.rgb(60, 90, 140); // shirt
        }
        return Color.rgb(236, 222, 200); // wall
    }

    private static int brighten(int color, float factor) {
        if (factor == 1f) {
            return color;
        }
        return Color.rgb(Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)),
                Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    private void publishZoom() {
        final ZoomState state = new Zoom(zoomRatio, 1f, maxZoom);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomState.setValue(state);
        } else {
            zoomState.postValue(state);
        }
    }

    private void frameChanged() {
        Runnable notify = () -> {
            for (UseCase u : boundUseCases()) {
                if (u instanceof Preview) {
                    ((Preview) u).frameChanged();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    private static final class Zoom implements ZoomState {
        private final float ratio;
        private final float min;
        private final float max;

        Zoom(float ratio, float min, float max) {
            this.ratio = ratio;
            this.min = min;
            this.max = max;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return max;
        }

        @Override
        public float getMinZoomRatio() {
            return min;
        }
    }
}
