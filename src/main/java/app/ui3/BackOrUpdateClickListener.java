package app.ui3;

import android.view.View;

import androidx.activity.ComponentActivity;

import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * Toolbar back and update-install click handler. kind 7: the Update button of the
 * home screen's update-downloaded dialog installs the update; any other kind (5 GenerateImage,
 * 6 ImagePick, 9 ViewAllCategory toolbar navigation) acts as back.
 */
public final class BackOrUpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackOrUpdateClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7:
                ((MainActivity) target).appUpdateManager.completeUpdate();
                return;
            default:
                ((ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
