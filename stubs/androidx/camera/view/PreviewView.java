// Stand-in for CameraX (a device; not served here): a real View that shows the stand-in camera's
// generated frames while a bound Preview uses it as its surface provider, and nothing otherwise.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public final class PreviewView extends FrameLayout {
    /** Frames are drawn at most this many pixels on their long side, then scaled by the view. */
    private static final int MAX_FRAME_SIDE = 720;

    private final ImageView frameView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Preview.SurfaceProvider surfaceProvider = this::onSurfaceRequested;
    private SurfaceRequest request;
    private Bitmap frame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The frame shown now, or null while no preview is bound to this view. */
    public Bitmap getBitmap() {
        return frame;
    }

    private void onSurfaceRequested(SurfaceRequest newRequest) {
        runOnMain(() -> {
            request = newRequest;
            newRequest.setFrameChangedListener(() -> runOnMain(() -> showFrame(newRequest)));
            newRequest.addRequestCancellationListener(this::runOnMain, () -> {
                if (request == newRequest) {
                    request = null;
                    frame = null;
                    frameView.setImageBitmap(null);
                }
            });
            showFrame(newRequest);
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (request != null) {
            SurfaceRequest current = request;
            mainHandler.post(() -> showFrame(current));
        }
    }

    private void showFrame(SurfaceRequest from) {
        if (from != request) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            w = from.getResolution().getWidth();
            h = from.getResolution().getHeight();
        }
        float scale = Math.min(1f, (float) MAX_FRAME_SIDE / Math.max(w, h));
        Bitmap next = from.renderFrame(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
        if (next != null) {
            frame = next;
            frameView.setImageBitmap(next);
        }
    }

    private void runOnMain(Runnable step) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.run();
        } else {
            mainHandler.post(step);
        }
    }
}
