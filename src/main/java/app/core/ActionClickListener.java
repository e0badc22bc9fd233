/*
 * Handles taps for two screens, chosen by type. Type 0 advances the how-to-use pager one page and
 * closes the screen when the tap comes from the third page. Any other type opens the camera
 * capture screen if camera permission is already granted, and otherwise asks for it.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.CaptureImageActivity;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.R;

/**
 * One class serves several buttons, so each click checks type before it casts target to the
 * activity that branch expects.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Type 0 selects the how-to-use branch. Every other value selects the camera branch.
     */
    public final int type;
    /**
     * The branch's activity, held as Object and cast in onClick, so a mismatched type and target
     * fails with ClassCastException there.
     */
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
                // The page is read before moving, so currentPage holds the page the user tapped
                // on, not the one being shown.
                activity.currentPage = activity.viewPager.getCurrentItem();
                activity.viewPager.setCurrentItem(activity.currentPage + 1);
                // With pages 0, 1 and 2, a tap on page 1 shows page 2 and stays, while a tap on
                // page 2 asks for page 3 and then finishes the activity.
                if (activity.currentPage == 2) {
                    activity.finish();
                    return;
                }
                return;


            default :
                ImagePickActivity pickActivity = (ImagePickActivity) target;
                // With permission granted, the capture screen opens right away with a fade, and no
                // request is made.
                if (ContextCompat.checkSelfPermission(pickActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    pickActivity.startActivity(new Intent(pickActivity.getApplicationContext(), CaptureImageActivity.class));
                    pickActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                String[] permission = {"android.permission.CAMERA"};
                // Code 1001 tags this request, so the permission result callback can tell it
                // apart. That result arrives on pickActivity, not here.
                ActivityCompat.requestPermissions(pickActivity, permission, 1001);
                return;
        }
    }

}
