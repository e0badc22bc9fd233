package app.util

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.p_2
import androidx.emoji2.text.w_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.material.button.MaterialButton

import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity
import drawing.trace.sketch.draw.anything.R

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Objects

import kotlin.coroutines.coroutineContext

import app.adapter.ItemListAdapter
import app.bar.MenuClickForwarder
import app.bar.ToolbarBackedActionBar
import app.consent.ConsentHelper
import app.consent.ConsentLists
import app.content.PlatformContentInfo
import app.context.ContextPermissions
import app.core.ConfigListener
import app.core.PurchaseStore
import app.core.RemoteConfigManager
import app.flow.DataCollector
import app.flow.DataFlow
import app.flow.internal.SafeDataCollector
import app.inject.ValueProvider
import app.list.BoundsCallback
import app.list.ItemRangeListener
import app.list.ListLayoutManager
import app.list.ListLayoutParams
import app.mapping.MappingCollector
import app.menu.MenuCallback
import app.menu.MenuModel
import app.parcel.ParcelCodes
import app.permission.ActivityPermissions
import app.profile.InstallDiagnostics
import app.remote.RemoteCallTask
import app.result.ResultProvider
import app.shape.CornerExtent
import app.shape.OffsetCornerExtent
import app.shape.OutlineShapeDrawable
import app.shape.RelativeCornerExtent
import app.store.DataSource
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.tasks.TaskSource
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryService
import app.ui3.BaseActivity
import app.ui2.DialogDismissClickListener
import app.ui2.MultiActionClickListener
import app.widget.MenuItemClickHandler

/**
 * One holder backs many callback interfaces. Each method casts target to the type its callers
 * expect, so a method called on a holder built for another type fails with ClassCastException.
 */
class MultiTypeHolder : ContentBuilder, AcknowledgePurchaseResponseListener, ConfigListener, p_2,
    TaskContinuation, InstallDiagnostics, MenuCallback, ItemRangeListener, BoundsCallback, ValueProvider,
    e_2, ResultProvider, DataFlow, RemoteCallTask, MenuItemClickHandler {

    val type: Int
    var target: Any? = null

    constructor(type: Int, obj: Any?) {
        this.type = type
        target = obj
    }

    constructor(type: Int) {
        this.type = type

        // Only type 11 gets a starting list; every other type leaves target null until it is
        // assigned.
        when (type) {
            11 -> target = ArrayList<Any>()
        }
    }

    /**
     * The map is copied into a new HashMap before it is wrapped, so later changes to data.a are
     * not seen, and the wrapper rejects writes.
     */
    constructor(data: com.bumptech.glide.h) : this(
        8,
        Collections.unmodifiableMap(HashMap(data.a))
    )

    constructor(block: suspend DataCollector.() -> Unit) : this(
        29,
        block
    )

    /**
     * Type 0 holds a ContentInfo.Builder, which the platform provides only from API 31 on; build
     * and the setters below rely on it.
     */
    constructor(clipData: ClipData, source: Int) : this(
        0,
        OutputFileUtil.newBuilder(clipData, source)
    )

    override fun getResult(): Any {
        return this
    }

    val hasCameraPermission: Boolean
        get() = ContextPermissions.check(
            target as BaseActivity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    /**
     * From API 33 on this always reports true. Below that, both read and write access must be
     * granted.
     */
    val isStorageGranted: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                ContextPermissions.check(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextPermissions.check(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
            }
        }

    /**
     * This is true when a rationale should be shown, not when access is granted. Below API 33
     * either permission needing a rationale is enough.
     */
    val hasStoragePermission: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityPermissions.shouldShowRationale(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                ActivityPermissions.shouldShowRationale(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                        ActivityPermissions.shouldShowRationale(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
            }
        }
    val hasAllStoragePermissions: Boolean
        get() {
            val context: BaseActivity = target as BaseActivity
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextPermissions.check(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                ContextPermissions.check(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextPermissions.check(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) ==
                        PackageManager.PERMISSION_GRANTED
            }
        }

    /**
     * Both branches use request code 1002, so a single result check covers every API level.
     */
    fun requestStoragePermission() {
        val context: BaseActivity = target as BaseActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityPermissions.requestPermissions(
                context, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                ), 1002
            )
        } else {
            ActivityPermissions.requestPermissions(
                context,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1002
            )
        }
    }

    override fun provide(): Any {
        // A null from the delegate becomes a NullPointerException, and a value that is not a
        // ConsentHelper fails the cast.
        return (target as ValueProvider).provide() as ConsentHelper?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun onDiagnostic() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    /**
     * Start includes the decoration inset and the margin. For example, top 100, inset 8 and margin
     * 4 give 88.
     */
    override fun childStart(childView: View): Int {
        val lp = childView.layoutParams as ListLayoutParams
        return (childView.top
                - (childView.layoutParams as ListLayoutParams).decorInsets.top - lp.topMargin)
    }

    /**
     * For example, bottom 300, inset 8 and margin 4 give 312.
     */
    override fun childEnd(childView: View): Int {
        val lp = childView.layoutParams as ListLayoutParams
        return (childView.bottom
                + (childView.layoutParams as ListLayoutParams).decorInsets.bottom + lp.bottomMargin)
    }

    override fun parentStart(): Int {
        return (target as ListLayoutManager).topPadding()
    }

    override fun parentEnd(): Int {
        val layoutManager = target as ListLayoutManager
        // For example, height 1000 and bottom padding 24 give 976.
        return layoutManager.height - layoutManager.bottomPadding()
    }

    override fun childAt(index: Int): View? {
        return (target as ListLayoutManager).childAt(index)
    }

    // Relative sizes are kept as they are; others are shrunk by the drawable's stroke inset.
    fun negate(delegate: CornerExtent): CornerExtent {
        if (delegate is RelativeCornerExtent) {
            return delegate
        }
        return OffsetCornerExtent(-(target as OutlineShapeDrawable).strokeInset(), delegate)
    }

    override fun onResult(result: Int, throwable: Any?) {
        val sCurrentResult: String = when (result) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures and are logged as errors with the throwable. Any code not
        // listed, including 9, logs an empty message.
        if (result != 6 && result != 7 && result != 8) {
            Log.d("ProfileInstaller", sCurrentResult)
        } else {
            // A throwable that is not a Throwable fails this cast.
            Log.e("ProfileInstaller", sCurrentResult, throwable as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = result
    }

    override fun onReady() {
        (target as SplashActivity).openNextScreen()
        Log.e(
            "HHHH",
            "Failed"
        )
    }

    override fun onLoaded(store: PurchaseStore?) {
        val context: SplashActivity = target as SplashActivity
        // The flag is set before the screen opens, so repeated callbacks open the next screen only
        // once.
        if (!RemoteConfigManager.getInstance(context).isLoaded) {
            Log.e(
                "HHHH",
                "From Success"
            )
            context.adConfig = store
            RemoteConfigManager.getInstance(context).isLoaded = true
            Log.e(
                "HHHH",
                "SplashBanner : " + context.adConfig.splashBanner + "HomescreenRectangleNative : " + context.adConfig.homeRectangleNative
            )
            context.openNextScreen()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val activity: InAppPurchaseActivity = target as InAppPurchaseActivity
        Log.e(
            "result",
            billingResult.responseCode.toString() + "::" + billingResult.debugMessage
        )
        // Ads are removed only on OK. The preference is written with commit, which is synchronous,
        // before the in-memory flag changes.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val editor = activity.prefs.editor as SharedPreferences.Editor
            editor.putBoolean("app_remove_ads", true)
            editor.commit()
            activity.prefs.setAdsRemoved(true)
            val b = Bundle()
            b.putInt("SketchPurchaseRemoveAdSuccessId", 12345)
            activity.analytics.logEvent(
                "SketchPurchaseRemoveAdSuccess",
                b
            )
        }
    }

    override fun accept(client: Any?, completionSource: Any?) {
        val gmsClient = client as TelemetryClient
        val taskSource = completionSource as TaskSource
        val service: r_2 = gmsClient.service as TelemetryService
        val telemetryData = target as com.google.android.gms.common.internal.q?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.c)
        val parcelVersion = ParcelCodes.version
        // A presence int comes first, as nullable parcelables are written for Binder: 0 for null,
        // or 1 followed by the data.
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        // A flag value of 1 is IBinder.FLAG_ONEWAY, so nothing is read back.
        try {
            // one-way call, no reply parcel
            service.b.transact(1, parcel, null, 1)
        } finally {
            // The parcel is recycled even when transact throws.
            parcel.recycle()
        }
        // The task completes only if the transact did not throw.
        taskSource.setResult(null)
    }

    override fun build(): ContentPayload {
        return ContentPayload(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        OutputFileUtil.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        OutputFileUtil.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun setExtras(extras: Bundle?) {
        OutputFileUtil.setExtras(target as ContentInfo.Builder, extras)
    }

    override suspend fun collect(collector: DataCollector) {
        when (type) {
            23 -> (target as DataSource).collect(MappingCollector(0, collector))
            else -> {
                // The block runs against a wrapping collector bound to the current coroutine
                // context.
                val safeCollector = SafeDataCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as suspend DataCollector.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs on normal exit, on exceptions and on cancellation.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * List change events are forwarded to the adapter's observers unchanged.
     */
    override fun onInserted(position: Int, count: Int) {
        (target as ItemListAdapter).observers.notifyInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as ItemListAdapter).observers.notifyRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as ItemListAdapter).observers.notifyMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int) {
        (target as ItemListAdapter).observers.notifyChanged(position, count)
    }

    override fun onMenuModeChange(menu: MenuModel) {
        when (type) {
            13 -> {
                val actionBar = target as ToolbarBackedActionBar
                val windowCallback: Window.Callback = actionBar.windowCallback
                // If o() reports true the panel is closed. Otherwise it opens only when
                // onPreparePanel agrees.
                if (actionBar.decorToolbar.toolbar.o()) {
                    windowCallback.onPanelClosed(108, menu)
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val callback = (target as ActionMenuView).v
                callback?.onMenuModeChange(menu)
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (type) {
            // Type 13 never handles item selection.
            13 -> return false
            else -> {
                val handler = (target as ActionMenuView).A
                var handled = false
                if (handler != null) {
                    // The handler is expected to be another holder whose target is a Toolbar.
                    val toolbar = (handler as MultiTypeHolder).target as Toolbar
                    val selected: Boolean
                    // When G consumes the selection, the item counts as handled and is not
                    // forwarded to the window callback.
                    if (toolbar.G.consumesSelection()) {
                        selected = true
                    } else {
                        val listener = toolbar.I
                        selected = if (listener != null) {
                            (listener as MenuClickForwarder).actionBar.windowCallback.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (selected) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }

    override fun p(sequence: CharSequence, start: Int, end: Int, metadata: w_2): Boolean {
        // A null target matches only a null subsequence, since TextUtils.equals treats two nulls
        // as equal.
        if (TextUtils.equals(sequence.subSequence(start, end), target as String?)) {
            // The infix and and or apply left to right, giving (c and 3) or 4: the low two bits
            // are kept and bit 4 is set. For example, 9 becomes 5 and 7 stays 7. Returning false
            // stops further processing after a match.
            metadata.c = metadata.c and 3 or 4
            return false
        }
        return true
    }

    override fun then(task: PendingTask): Any? {
        // The list is copied so the wrapped result does not share target's list.
        val list = ArrayList<Any?>()
        list.addAll(target as List<*>)
        return ConsentLists.wrap(list)
    }

    companion object {

        @JvmStatic
        fun showPermissionDialog(context: BaseActivity) {
            // A Dialog shown for a finishing or destroyed activity can fail for lack of a valid
            // window, so nothing is shown then.
            if (context.isFinishing || context.isDestroyed) return
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.dialog_all_permission)
            // The transparent window background lets the layout's own shape show. A dialog without
            // a window throws here.
            Objects.requireNonNull(dialog.window)!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val continueButton =
                dialog.findViewById<MaterialButton>(R.id.dialog_conform_rel_continue)
            val cancelButton = dialog.findViewById<ImageView>(R.id.dialog_conform_rel_cancel)
            continueButton.setOnClickListener(
                MultiActionClickListener(
                    context, dialog, 0
                )
            )
            cancelButton
                .setOnClickListener(
                    DialogDismissClickListener(
                        dialog, 0
                    )
                )
            dialog.show()
        }
    }
}
