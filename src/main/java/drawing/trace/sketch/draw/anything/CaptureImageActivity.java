package drawing.trace.sketch.draw.anything;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import app.ui3.BaseActivity;
import app.ui3.CaptureImageClickListener;
import app.ui3.CaptureImageRunnable;
import app.ui3.CaptureZoomListener;

/**
 * Camera screen of the image picker. A tap on the shutter captures one photo, which goes on to
 * SelectSketchTypeActivity as a bitmap (CaptureImageCallback, CapturedBitmapUiTask mode 7). The
 * camera can be switched, the flash cycles auto, on and off, and a pinch zooms.
 */
public class CaptureImageActivity extends BaseActivity {
    public Binding binding;
    public Dialog loadingDialog;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public ImageCapture imageCapture;
    public Camera camera;
    public int flashMode = ImageCapture.FLASH_MODE_AUTO;
    public boolean cameraReady = false;

    /**
     * The views of activity_capture_image that the listeners use.
     */
    public static final class Binding {
        public PreviewView previewView;
        public ImageView flashIcon;
        public View flashOverlay;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image);
        binding = new Binding();
        binding.previewView = findViewById(R.id.previewView);
        binding.flashIcon = findViewById(R.id.ivFlash);
        binding.flashOverlay = findViewById(R.id.flashOverlay);

        findViewById(R.id.ivCapture).setOnClickListener(new CaptureImageClickListener(this, 0));
        findViewById(R.id.ivSwitchCamera).setOnClickListener(new CaptureImageClickListener(this, 1));
        binding.flashIcon.setOnClickListener(new CaptureImageClickListener(this, 2));
        findViewById(R.id.ivBack).setOnClickListener(new CaptureImageClickListener(this, 3));

        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new CaptureZoomListener(this));
        binding.previewView.setOnTouchListener((view, event) -> scaleGestureDetector.onTouchEvent(event));

        // The provider is awaited off the main thread; CaptureImageRunnable posts the binding back.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        new Thread(new CaptureImageRunnable(this, 0)).start();
    }

    /**
     * Binds a preview and an ImageCapture with the current flash mode to the chosen camera,
     * replacing whatever was bound before. Does nothing until the provider is known.
     */
    public final void bindCamera() {
        if (cameraProvider == null) return;
        cameraProvider.unbindAll();
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder().setFlashMode(flashMode).build();
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
    }
}
