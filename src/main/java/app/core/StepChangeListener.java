/*
 * Page-change listener with two uses. Type 0 relabels the how-to-use screen's next button, showing
 * the get-started text on the last page (index 2) and the next text on the others. Any other type
 * moves MyCreationActivity's tab selection to the selected page.
 */
package app.core;

import android.util.Log;

import app.pager.PageSelectedListener;
import app.ui3.BaseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.MyCreationActivity;
import drawing.trace.sketch.draw.anything.R;

public final class StepChangeListener implements PageSelectedListener {
    public final int type;
    /**
     * Cast in onPageSelected to HowToUseActivity for type 0, or to MyCreationActivity for any
     * other type. A mismatch throws ClassCastException.
     */
    public final BaseActivity target;

    public StepChangeListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (type) {
            case 0 :
                HowToUseActivity activity = (HowToUseActivity) target;
                // Index 2 is the page where ActionClickListener finishes the activity on the next
                // tap, so the label tells the user this tap ends the walkthrough.
                if (position == 2) {
                    activity.nextText.setText(R.string.get_s_started);
                    return;
                }
                activity.nextText.setText(R.string.next);
                return;

            default :
                Log.e("HHHH", "" + position);
                MyCreationActivity mainActivity = (MyCreationActivity) target;
                // The false argument is passed with every selection coming from a swipe. It lets
                // selectTab tell this path apart from other callers.
                mainActivity.selectTab(position, false);
        }
    }

}
