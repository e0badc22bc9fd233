package app.ui3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;

import app.ui2.DialogDismissClickListener;
import app.ui2.MultiActionClickListener;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.R;

/**
 * Back handler of the home, copy sketch and trace sketch screens. kind 5: the home screen's exit
 * dialog; any other kind (4 CopySketch, 7 TraceSketch) finishes the screen.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public ScreenBackCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 5: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_exit);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Yes leaves the app, No closes the dialog.
                dialog.findViewById(R.id.btnYes).setOnClickListener(new MultiActionClickListener(activity, dialog, 2));
                dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissClickListener(dialog, 2));
                dialog.show();
                return;
            }
            default:
                ((Activity) target).finish();
        }
    }
}
