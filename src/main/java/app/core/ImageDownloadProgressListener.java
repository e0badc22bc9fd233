package app.core;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;

/**
 * Download progress of a generated image given by URL (type 23, target GenerateImageAIBased),
 * shown on the loading dialog's horizontal bar.
 */
public final class ImageDownloadProgressListener implements ImageLoadingProgressListener {
    public final int type;
    public final Object target;

    public ImageDownloadProgressListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        GenerateImageAIBased activity = (GenerateImageAIBased) target;
        activity.progressBar.setMax(total);
        activity.progressBar.setProgress(current);
    }
}
