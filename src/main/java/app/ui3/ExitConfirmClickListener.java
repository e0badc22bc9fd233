/*
 * Runs when Yes is pressed in the exit dialog. It dismisses the dialog, then makes the same choice
 * as ExitBackCallback's no-drawing path: it shows the loaded interstitial ad when the process is
 * at least STARTED, and finishes the activity when no ad is loaded.
 */
package app.ui3;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import drawing.trace.sketch.draw.anything.DrawingPadActivity;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitBackCallback owner;
    public final Dialog dialog;

    public ExitConfirmClickListener(ExitBackCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        DrawingPadActivity drawingPad = owner.activity;
        if (drawingPad.interstitialAd != null) {
            // With an ad loaded and the process below STARTED, the dialog is gone but the activity
            // stays open.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.STARTED)) {
                drawingPad.interstitialAd.show(drawingPad);
            }
        } else {
            drawingPad.finish();
        }
    }
}
