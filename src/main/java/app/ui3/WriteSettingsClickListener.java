/*
 * Sends the user from a dialog to the system screen that lets this app change system settings,
 * resetting BitmapEditUtil.screenState to 0 first.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import drawing.trace.sketch.draw.anything.TraceSketchActivity;

import app.imaging.BitmapEditUtil;

public final class WriteSettingsClickListener implements View.OnClickListener {
    public final TraceSketchActivity activity;
    public final Dialog dialog;

    public WriteSettingsClickListener(TraceSketchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BitmapEditUtil.screenState = 0;
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The outcome comes back to the activity's onActivityResult under
        // writeSettingsRequestCode.
        activity.startActivityForResult(intent, activity.writeSettingsRequestCode);
    }
}
