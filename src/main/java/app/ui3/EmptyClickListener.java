/*
 * Stores a click code but does nothing on any click: codes 0 and 1 reach empty handlers, and other
 * codes match no case.
 */
package app.ui3;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public final int clickAction;

    public EmptyClickListener(int clickAction) {
        this.clickAction = clickAction;
    }

    // both actions do nothing
    private final void onFirstClick(View v) {}

    private final void onSecondClick(View v) {}

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0: onFirstClick(v); break;
            case 1: onSecondClick(v); break;
        }
    }

}
