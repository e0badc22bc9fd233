/*
 * Handles Play in-app update info in one of two modes picked by kind: kind 1 shows the activity's
 * downloaded dialog once an update has finished downloading, and any other value starts a flexible
 * update flow when an update is available. The activity must already hold appUpdateManager, and
 * updateFlowLauncher for the flow to start. The flow's result returns through onActivityResult,
 * which toasts the code on anything but RESULT_OK. It also asks for the notification permission on
 * Android 13 and newer.
 */
package app.ui3

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import drawing.trace.sketch.draw.anything.MainActivity

class InAppUpdateHandler(
    val activity: MainActivity,
    val kind: Int
) : OnSuccessListener<AppUpdateInfo>, ActivityResultCallback<ActivityResult> {

    /**
     * Called with the update info once the lookup succeeds; kind picks which check runs, so for
     * example kind 0 and kind 2 both take the else branch.
     */
    override fun onSuccess(info: AppUpdateInfo) {
        when (kind) {
            1 -> {
                // install status 11: update downloaded
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateDownloadedDialog()
                }
            }

            else -> {
                // update availability 2: update available
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        try {
                            val launcher = activity.updateFlowLauncher
                            // start the update flow only once per update info
                            if (launcher != null) {
                                @Suppress("UNCHECKED_CAST")
                                activity.appUpdateManager.startUpdateFlowForResult(
                                    info, launcher as ActivityResultLauncher<IntentSenderRequest>, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // A cancel by the user also lands here, since its code differs from RESULT_OK.
        if (result.resultCode != RESULT_OK) {
            Toast.makeText(
                activity,
                "Update failed: ${result.resultCode}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * طلب صلاحية الإشعارات (Android 13+)
     */
    fun requestNotificationPermission() {
        // Below Android 13 notifications need no runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
                // The user's answer comes back to the activity's onRequestPermissionsResult with
                // request code 11.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    11
                )
            }
        }
    }
}
