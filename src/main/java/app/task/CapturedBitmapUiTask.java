package app.task;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import drawing.trace.sketch.draw.anything.CaptureImageActivity;
import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;

import app.ui3.CaptureImageCallback;

/**
 * UI-thread step after a bitmap or an error arrives. Mode 7: a camera capture (target is the
 * CaptureImageCallback) goes on to the sketch-type screen. Mode 8: a generated image (target is
 * GenerateImageAIBased) is shown and counted. Mode 9: the API error message is shown.
 */
public final class CapturedBitmapUiTask implements Runnable {
    public final Object target;
    public final int mode;
    public final Object data;

    public CapturedBitmapUiTask(Object target, int mode, Object data) {
        this.target = target;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7: {
                CaptureImageActivity activity = ((CaptureImageCallback) target).activity;
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // The bitmap travels through the same static field as a gallery pick.
                ImagePickActivity.cachedBitmap = (Bitmap) data;
                Intent intent = new Intent(activity.getApplicationContext(), SelectSketchTypeActivity.class);
                intent.putExtra("isBitmap", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                activity.finish();
                return;
            }
            case 8: {
                GenerateImageAIBased activity = (GenerateImageAIBased) target;
                activity.generatedBitmap = (Bitmap) data;
                activity.resultImageView.setImageBitmap(activity.generatedBitmap);
                activity.resultImageView.setVisibility(View.VISIBLE);
                activity.errorText.setVisibility(View.GONE);
                activity.dismissLoadingDialog();
                // One more generation is counted and saved, so the limit check sees it next time.
                activity.generationCount++;
                ((SharedPreferences) activity.adFreeChecker.preferences).edit().putInt("ai_count", activity.generationCount).apply();
                activity.currentCountText.setText("" + activity.generationCount);
                return;
            }
            default: {
                GenerateImageAIBased activity = (GenerateImageAIBased) target;
                activity.dismissLoadingDialog();
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText((String) data);
                return;
            }
        }
    }
}
