/*
 * Checks, requests and explains the camera, audio and image permissions, picking the permission
 * set by Android version. On API 33 and above the set is camera, audio and READ_MEDIA_IMAGES;
 * below it, read and write external storage replace the media permission. The check, the rationale
 * test and the request all read the static activity field, so an instance must be constructed
 * first to set it. showSettingsDialog works apart from that field and sends the user to this app's
 * system settings page.
 */
package drawing.trace.sketch.draw.anything.Util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import drawing.trace.sketch.draw.anything.R;

public class AppPermissions {
    /**
     * Shared by all static methods and replaced by each new instance, so the most recently
     * constructed AppPermissions decides which activity every check and request runs against.
     */
    public static Activity activity;
    /**
     * Requested below API 33; holds the same four permissions that hasAllPermissions and
     * shouldShowPermissionRationale test on that path, so a change must be made in all three
     * places.
     */
    public static final String[] legacyPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requested on API 33 and above; matches the three permissions tested on that path in the
     * check methods.
     */
    public static final String[] mediaPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES
    };


    /**
     * Stores the activity in the static field rather than in the instance; construct before
     * calling any static method other than showSettingsDialog, which takes its own context.
     */
    public AppPermissions(Activity activity) {
        AppPermissions.activity = activity;
    }

    /**
     * Returns true if the system reports a rationale is due for any single permission of the
     * version's set, and false only when none needs one.
     */
    public static boolean shouldShowPermissionRationale() {
        if (Build.VERSION.SDK_INT >= 33) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
        } else {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Returns true only when every permission in the version's set is granted; one missing grant
     * makes it false, and the && chain stops at the first denied one.
     */
    public static boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }


    public static void showSettingsDialog(final Context context) {
        // Returns without showing anything when the context is null, is not an Activity, or that
        // activity is finishing or destroyed, because the dialog is built on it.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_permission);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content; the next line swaps the default window background for a transparent one.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((RelativeLayout) dialog.findViewById(R.id.secondButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens this app's details page in system settings; the package URI built from
                    // context.getPackageName() selects the app, and NEW_TASK lets the settings
                    // screen start as its own task.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no activity can handle the settings intent, the error is logged and a
                    // short toast is shown instead of letting the exception escape.
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to open settings", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not settings opened, so the dialog never stays on screen after
                // this button is tapped.
                dialog.dismiss();
            }
        });
        ((RelativeLayout) dialog.findViewById(R.id.skip)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The activity state is checked again right before show, since showing a dialog on a
        // finishing or destroyed activity fails.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            dialog.show();
        }
    }


    /**
     * Asks for the version's permission set with request code 1, which the activity's permission
     * result callback receives; any exception is only logged, so a failed request returns silently
     * with permissions unchanged.
     */
    public static void requestAppPermissions() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity, mediaPermissions, 1);
            } else {
                ActivityCompat.requestPermissions(activity, legacyPermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
