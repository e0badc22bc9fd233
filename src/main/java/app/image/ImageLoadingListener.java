package app.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.R;

import app.task.CapturedBitmapUiTask;

/**
 * Universal Image Loader result of a generated image given by URL (type 25, target
 * GenerateImageAIBased). A loaded image is taken like a base64 answer; a failure closes the
 * dialog and tells the user.
 */
public final class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    public final int type;
    public final Object target;

    public ImageLoadingListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        GenerateImageAIBased activity = (GenerateImageAIBased) target;
        activity.dismissLoadingDialog();
        Toast.makeText(activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        new CapturedBitmapUiTask(target, 8, loadedImage).run();
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
