/*
 * Maps taps on the creations screen to tab changes. Codes 0 and 1 select the tab with the same
 * index, passing true, and any other code sends a back press through the dispatcher, so registered
 * back callbacks run before the default handling.
 */
package app.ui3;

import android.view.View;

import drawing.trace.sketch.draw.anything.MyCreationActivity;

public final class MyCreationClickListener implements View.OnClickListener {

    public final int clickAction;
    public final MyCreationActivity activity;

    public MyCreationClickListener(MyCreationActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    switch (this.clickAction) {
        case 0: {
            this.activity.selectTab(0, true);
            break;
        }
        case 1: {
            this.activity.selectTab(1, true);
            break;
        }

        default:
            this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
    }

}
