/*
 * Click listener that dismisses the dialog it was built with. PolicyDialogClickListener binds it
 * to the close buttons of its permission dialog (type 0) and privacy dialog (type 1).
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Only labels the caller. Every value, including ones that reach default, dismisses the
     * dialog.
     */
    public final int type;
    /**
     * The dialog that owns the clicked view. Holding it lets a button inside the layout close its
     * own window.
     */
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0 :
                dialog.dismiss();
                return;

            case 1 :
                dialog.dismiss();
                return;

            case 2 :
                dialog.dismiss();
                return;

            case 3 :
                dialog.dismiss();
                return;

            default :
                dialog.dismiss();
        }
    }

}
