/*
 * Lays out a child through the CoordinatorLayout, then records where it landed in a
 * ViewOffsetHelper created on first layout and moves the child back to that recorded top and left.
 * Subclasses can override layoutChild to change how the child is placed before the position is
 * recorded.
 */
package app.behavior;

import app.messenger.ViewOffsetHelper;

import app.util.y0_2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends m0.a_2
{

    public ViewOffsetHelper viewOffsetHelper;

    public ViewOffsetBehavior()
    {
    }

    @Override
    public boolean g(CoordinatorLayout coordinatorLayout, View view, int i)
    {
        layoutChild(coordinatorLayout, view, i);
        if (viewOffsetHelper == null)
        {
            // The helper is created once per behavior and kept, so later layouts reuse it and
            // overwrite its recorded position.
            viewOffsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper helper = viewOffsetHelper;
        View helperView = (View)helper.view;
        helper.layoutTop = helperView.getTop();
        helper.layoutLeft = helperView.getLeft();
        ViewOffsetHelper offsetHelper = viewOffsetHelper;
        View view1 = (View)offsetHelper.view;
        // The shift is the recorded top minus the current top; it was recorded just above, so for
        // a top of 40 this gives 40 - 40 = 0.
        int j = 0 - (view1.getTop() - offsetHelper.layoutTop);
        WeakHashMap viewMap = y0_2.a;
        view1.offsetTopAndBottom(j);
        view1.offsetLeftAndRight(0 - (view1.getLeft() - offsetHelper.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i)
    {
        coordinatorLayout.q(view, i);
    }
}
