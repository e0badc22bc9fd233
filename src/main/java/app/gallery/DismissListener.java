/*
 * Dialog button listener that only closes its dialog: every mode value reaches a branch that
 * dismisses it, and the pressed button index is ignored.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
