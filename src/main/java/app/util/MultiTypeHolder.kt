/*
 * Wraps one object, `target`, and acts for it in several roles. It checks and requests permissions
 * when `target` is a BaseActivity, and handles remote-config callbacks when it is a
 * SplashActivity. It handles purchase acknowledgement when it is an InAppPurchaseActivity, and
 * list-diff updates when it is a MultiTypeAdapter. Each member casts `target` to the type it
 * needs, so calling a member whose role does not match the wrapped object throws
 * ClassCastException. The constructor stores `type` next to `target`, but none of the members here
 * branch on it, and the companion's dialog helper works without any instance.
 */
package app.util

import android.Manifest
import android.app.Dialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.material.button.MaterialButton

import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity
import drawing.trace.sketch.draw.anything.R

import java.util.Objects

import app.core.ConfigListener
import app.core.RemoteAdSwitches
import app.core.RemoteConfigManager
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import app.adapter.MultiTypeAdapter
import androidx.recyclerview.widget.ListUpdateCallback
import app.ui3.BaseActivity
import app.ui.AdFreeChecker
import android.content.Intent
import drawing.trace.sketch.draw.anything.SubscriptionActivity
import app.ui2.DialogDismissClickListener
import app.ui2.MultiActionClickListener

class MultiTypeHolder : AcknowledgePurchaseResponseListener, ConfigListener, ListUpdateCallback {

    val type: Int
    /**
     * Exposed as a plain public field to Java and mutable, so reassigning it changes which object
     * every later call casts and acts on.
     */
    @JvmField var target: Any? = null

    constructor(type: Int, obj: Any?) {
        this.type = type
        target = obj
    }

    /**
     * True only when CAMERA is granted; the JvmName keeps the Java getter as hasCameraPermission()
     * instead of getHasCameraPermission().
     */
    @get:JvmName("hasCameraPermission")
    val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            target as BaseActivity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    val isStorageGranted: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            // On API 33 and above this returns true without checking anything. Below that, both
            // read and write storage must be granted.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
            }
        }

    /**
     * Reports whether the system advises showing a rationale, not whether access is held. Below
     * API 33 it is true if either legacy storage permission warrants one.
     */
    @get:JvmName("hasStoragePermission")
    val hasStoragePermission: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
            }
        }
    /**
     * Unlike isStorageGranted, on API 33 and above this really checks READ_MEDIA_IMAGES. Below
     * that, both legacy permissions must be granted.
     */
    @get:JvmName("hasAllStoragePermissions")
    val hasAllStoragePermissions: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) ==
                        PackageManager.PERMISSION_GRANTED
            }
        }

    /**
     * Both branches use request code 1002, so the activity's permission result handler sees the
     * same code on every API level. Only the requested permission set differs.
     */
    fun requestStoragePermission() {
        val context: BaseActivity = target as BaseActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                context, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                ), 1002
            )
        } else {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1002
            )
        }
    }

    /**
     * Premium is the AI purchase (purchase_ai); without it the purchase screen is offered.
     */
    fun isPremium(): Boolean = AdFreeChecker(target as BaseActivity).first.getBoolean("purchase_ai", false)

    /**
     * Starts SubscriptionActivity from the wrapped activity without waiting for a result.
     */
    fun showPremiumDialog() {
        val context = target as BaseActivity
        context.startActivity(Intent(context, SubscriptionActivity::class.java))
    }

    /**
     * Moves the splash on even when remote config fails, so the screen does not wait forever. The
     * log is written only after navigation has been triggered.
     */
    override fun onFailed() {
        (target as SplashActivity).openNextScreen()
        Log.e(
            "HHHH",
            "Failed"
        )
    }

    override fun onLoaded(store: RemoteAdSwitches?) {
        val context: SplashActivity = target as SplashActivity
        // The configured flag lives on the RemoteConfigManager singleton. After the first
        // successful load sets it, any further onLoaded call neither replaces the switches nor
        // navigates again.
        if (!RemoteConfigManager.getInstance(context).configured) {
            Log.e(
                "HHHH",
                "From Success"
            )
            // Switches are stored before the flag is set and before openNextScreen, so the next
            // screen can read them from the splash activity.
            context.adSwitches = store
            RemoteConfigManager.getInstance(context).configured = true
            Log.e(
                "HHHH",
                "SplashBanner : " + context.adSwitches.splashBanner + "HomescreenRectangleNative : " + context.adSwitches.homeRectangleNative
            )
            // Navigation happens only inside the first-load branch.
            context.openNextScreen()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val activity: InAppPurchaseActivity = target as InAppPurchaseActivity
        Log.e(
            "result",
            billingResult.responseCode.toString() + "::" + billingResult.debugMessage
        )
        // Only an OK response records the purchase; every other code is just logged with its debug
        // message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The flag is written through the raw editor and committed synchronously, then
            // mirrored through setAdsRemoved. The boolean that commit() returns is ignored.
            val editor = activity.prefs.editor as SharedPreferences.Editor
            editor.putBoolean("app_remove_ads", true)
            editor.commit()
            activity.prefs.setAdsRemoved(true)
            // The bundle carries a fixed integer parameter for the analytics event.
            val b = Bundle()
            b.putInt("SketchPurchaseRemoveAdSuccessId", 12345)
            activity.mFirebaseAnalytics.logEvent(
                "SketchPurchaseRemoveAdSuccess",
                b
            )
        }
    }

    /**
     * Each ListUpdateCallback method maps one to one onto the matching adapter notification, so a
     * dispatched diff animates per item. For example, onInserted(3, 2) notifies items 3 and 4 as
     * inserted.
     */
    override fun onInserted(position: Int, count: Int) {
        (target as MultiTypeAdapter).notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as MultiTypeAdapter).notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as MultiTypeAdapter).notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The payload is passed through unchanged, so the adapter can do a partial rebind instead of a
     * full one.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as MultiTypeAdapter).notifyItemRangeChanged(position, count, payload)
    }

    companion object {

        @JvmStatic
        fun showPermissionDialog(context: BaseActivity) {
            // Showing a dialog on a finishing or destroyed activity would fail with a bad window
            // token, so the method returns silently in that case.
            if (context.isFinishing || context.isDestroyed) return
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.dialog_all_permission)
            // The window background is made transparent so the layout's own background shape is
            // what shows. requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(dialog.window)!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val continueButton =
                dialog.findViewById<MaterialButton>(R.id.dialog_conform_rel_continue)
            val cancelButton = dialog.findViewById<ImageView>(R.id.dialog_conform_rel_cancel)
            // Both views are force-unwrapped, so the layout must contain these ids or this line
            // throws.
            continueButton!!.setOnClickListener(
                MultiActionClickListener(
                    context, dialog, 0
                )
            )
            cancelButton!!
                .setOnClickListener(
                    DialogDismissClickListener(
                        dialog, 0
                    )
                )
            // Shown only after both listeners are attached, so no tap can arrive before they
            // exist.
            dialog.show()
        }
    }
}
