/*
 * Handles back presses on the drawing pad; the callback is enabled from construction. When the
 * canvas has a drawing, it shows a non-cancelable exit dialog: Yes runs an
 * ExitConfirmClickListener and No runs a DialogDismissListener. With no drawing, it shows the
 * loaded interstitial ad if the app process is at least STARTED, and finishes the activity when no
 * ad is loaded.
 */
package app.ui3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.DialogDismissListener;
import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.R;

import java.util.Objects;

public final class ExitBackCallback extends androidx.activity.OnBackPressedCallback {
    public final DrawingPadActivity activity;

    public ExitBackCallback(DrawingPadActivity activity) {
        // Passing true enables the callback at once, so it receives back presses as soon as it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        DrawingPadActivity drawingPad = activity;
        if (drawingPad.canvasView.hasDrawing) {
            Dialog dialog = new Dialog(drawingPad);
            dialog.setContentView(R.layout.dialog_exit);
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is not cancelable, so back or an outside tap cannot close it; one of the
            // two buttons must be pressed.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.btnYes).setOnClickListener(new ExitConfirmClickListener(this, dialog));
            dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissListener(dialog, 2));
            dialog.show();
        } else if (drawingPad.interstitialAd != null) {
            // If an ad is loaded but the process is below STARTED, the press is consumed and
            // neither the ad nor finish() runs.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.STARTED)) {
                drawingPad.interstitialAd.show(drawingPad);
            }
        } else {
            drawingPad.finish();
        }
    }
}
