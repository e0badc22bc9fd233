/*
 * Click listener that dismisses the dialog it was built with. The type chosen at construction
 * selects a switch branch, and every branch ends by dismissing that dialog. This includes the
 * default branch, which handles any type other than 0 to 3. Branches 1 to 3 read
 * MainActivity.defaultTab and the default branch reads MoreSettingActivity.requestCode, but none
 * of them uses the value read.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.type;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                {
                    int tab = MainActivity.defaultTab;
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    int tab = MainActivity.defaultTab;
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    int tab = MainActivity.defaultTab;
                    dialog.dismiss();
                    return;
                }
            default:
                int requestCode = MoreSettingActivity.requestCode;
                dialog.dismiss();
                return;
        }
    }
}
