package app.core;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.l_2;

import app.action.ActionModeBase;
import app.dialog.DialogController;
import app.files.OutputFileUtil;
import app.menu.ToolbarMenuItem;
import app.permissions.PermissionHelper;
import app.widget.ExpandedViewPresenter;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.CaptureImageActivity;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.R;

/**
 * Click handler shared by unrelated views. type selects the branch and fixes the class that target
 * must have.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0 :
                HowToUseActivity activity = (HowToUseActivity) target;
                // currentPage is read before advancing, so a click while page 2 is showing
                // requests page 3 and then finishes the activity.
                activity.currentPage = activity.viewPager.getCurrentItem();
                activity.viewPager.setCurrentItem(activity.currentPage + 1);
                if (activity.currentPage == 2) {
                    activity.finish();
                    return;
                }
                return;

            case 1 :
                l_2 parent = (l_2) target;
                // Values 2 and 1 swap into each other and announce the new selection mode for
                // accessibility. Any other value is ignored.
                int selector = parent.u0;
                if (selector == 2) {
                    parent.G(1);
                    parent.x0.announceForAccessibility(parent.z().getResources().getString(R.string.mtrl_picker_toggled_to_day_selection));
                    return;
                }
                if (selector == 1) {
                    parent.G(2);
                    parent.w0.announceForAccessibility(parent.z().getResources().getString(R.string.mtrl_picker_toggled_to_year_selection));
                    return;
                }
                return;

            case 2 :
                DialogController controller = (DialogController) target;
                // Message 1 hands the dialog to the handler instead of acting on it here.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;

            case 3 :
                ((ActionModeBase) target).finish();
                return;

            case 4 :
                ExpandedViewPresenter presenter = ((Toolbar) target).k0;
                // Null when there is no presenter or no expanded item; the click then does
                // nothing.
                ToolbarMenuItem menuItem = presenter == null ? null : presenter.currentExpandedItem;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;

            default :
                ImagePickActivity activity1 = (ImagePickActivity) target;
                // 0 is PackageManager.PERMISSION_GRANTED. Without it, CAMERA is requested with
                // code 1001 and this click does not open the capture screen.
                if (OutputFileUtil.checkSelfPermission(activity1, "android.permission.CAMERA") == 0) {
                    activity1.startActivity(new Intent(activity1.getApplicationContext(), CaptureImageActivity.class));
                    activity1.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                String[] permission = {"android.permission.CAMERA"};
                PermissionHelper.requestPermissions(activity1, permission, 1001);
                return;
        }
    }

}
