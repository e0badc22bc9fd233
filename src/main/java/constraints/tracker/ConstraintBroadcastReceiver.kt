package constraints.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.fragment.app.f_2
import androidx.work.Logger
import app.core.ConfigCompleteListener
import app.core.RemoteConfigManager
import app.ui3.BaseActivity
import app.ui3.MainActivityHolder
import callback.DispatchCallback
import com.google.android.gms.internal.ads.ah1
import com.google.android.gms.internal.ads.bc
import com.google.android.gms.internal.ads.cd
import com.google.android.gms.internal.ads.dg0
import com.google.android.gms.internal.ads.fd0
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.ke0
import com.google.android.gms.internal.ads.ks
import com.google.android.gms.internal.ads.vi0
import com.google.android.play.core.install.zza
import drawing.trace.sketch.draw.anything.MainActivity
import update.InstallListenerRegistry

/**
 * A [BroadcastReceiver] whose behaviour is chosen by [kind]. Kind 0 handles
 * ACTION_POWER_CONNECTED, ACTION_POWER_DISCONNECTED, ACTION_CHARGING, ACTION_DISCHARGING,
 * ACTION_BATTERY_LOW, ACTION_BATTERY_OKAY, ACTION_DEVICE_STORAGE_LOW and
 * ACTION_DEVICE_STORAGE_OK and invokes the appropriate logic in [BatteryChargingTracker].
 *
 *
 */
class ConstraintBroadcastReceiver(val kind:Int, val owner:Any?) : BroadcastReceiver() {
    /**
     * Kind selects the branch, and owner must have the type that branch casts to.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when(kind)
        {
            0 -> {
                run {
                    val tracker = owner as BatteryChargingTracker
                    // The tracker's own kind picks the action set: 0 for charging, 1 for battery
                    // level, anything else for storage.
                    when (tracker!!.kind) {
                        0 -> {
                            // An intent without an action is ignored.
                            val action = intent.action ?: return
                            Logger.get().a(BatteryChargingTag.tag, "Received $action")
                            when (action) {
                                // The power broadcasts and the charging broadcasts drive the same
                                // true/false state.
                                Intent.ACTION_POWER_CONNECTED -> {
                                    tracker.setState(true)
                                    return
                                }
                                Intent.ACTION_POWER_DISCONNECTED -> {
                                    tracker.setState(false)
                                    return
                                }
                                BatteryManager.ACTION_CHARGING -> {
                                    tracker.setState(true)
                                    return
                                }
                                BatteryManager.ACTION_DISCHARGING -> {
                                    tracker.setState(false)
                                    return
                                }
                            }
                            // Any other action is logged and otherwise ignored.
                            return
                        }
                        1 -> {
                            val action = intent.action ?: return
                            Logger.get().a(BatteryNotLowTag.tag, "Received $action")
                            when (action) {
                                Intent.ACTION_BATTERY_LOW -> {
                                    tracker.setState(false)
                                    return
                                }
                                Intent.ACTION_BATTERY_OKAY -> {
                                    tracker.setState(true)
                                    return
                                }
                            }
                            return
                        }
                        else -> {
                            val action = intent.action ?: return
                            Logger.get().a(StorageNotLowTag.tag, "Received $action")
                            when (action) {
                                Intent.ACTION_DEVICE_STORAGE_LOW -> {
                                    tracker.setState(false)
                                    return
                                }
                                Intent.ACTION_DEVICE_STORAGE_OK -> {
                                    tracker.setState(true)
                                    return
                                }
                            }
                            return
                        }
                    }
                }
            }
            1 -> {
                (owner as bc).c()

            }
            2 -> {
                (owner as cd).c(3)

            }
            3 -> {
                val networkOwner = owner as ke0
                val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var networkType = 0
                if (connectivityManager != null) {
                    try {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        // No active network, or one that is not connected, gives 1.
                        networkType = if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                            1
                        } else {
                            when (activeNetworkInfo.type) {
                                // Types 0, 4 and 5 are refined by subtype, giving 6 for an
                                // unlisted subtype. Other types map directly, giving 8 when
                                // unlisted.
                                0, 4, 5 -> when (activeNetworkInfo.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    // Subtype 20 gives 9 only when vi0.a is at least 29, and 0
                                    // otherwise.
                                    20 -> if (vi0.a >= 29) {
                                        9
                                    } else 0
                                    else -> 6
                                }
                                1 -> 2
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                        }
                    } catch (ex: SecurityException) {
                        // no permission to read the network state: type stays 0
                    }
                }
                // On success ke0.g is not called here. Any RuntimeException, including a missing
                // TelephonyManager, falls back to reporting 5.
                if (vi0.a >= 31 && networkType == 5) {
                    try {
                        val telephonyManager =
                                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        ?: throw NullPointerException()
                        val callback = fd0(networkOwner)
                        // The callback is registered on the main executor and removed straight
                        // away.
                        val execu = context.getMainExecutor()
                        telephonyManager.registerTelephonyCallback(execu, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        ke0.g(networkOwner, 5)
                    }
                } else {
                    ke0.g(networkOwner, networkType)
                }


            }
            4 ->{
                // The sticky intent replayed at registration is skipped, so only later broadcasts
                // update the owner.
                if (!isInitialStickyBroadcast) {
                    val sticky = owner as ks
                    val c = ah1.c(context, intent, (sticky).i as dg0, (sticky).h as jr0)
                    sticky.j(c)
                }
            }
            5 ->{
                (owner as f_2).l()
            }
            6 -> {
                val registry = owner as InstallListenerRegistry
                    // Broadcasts for another package are only logged.
                    if (context.getPackageName() != intent.getStringExtra("package.name")) {
                        registry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"))
                    } else {
                        registry.logger.log("List of extras in received intent:")
                        // Extras must be non-null here, or the !! throws.
                        for (key in intent.extras!!.keySet()) {
                            registry.logger.log("Key: %s; value: %s", *arrayOf<Any?>(key, intent.extras!!.get(key)))
                        }
                        val logger = registry.logger
                        logger.log("List of extras in received intent needed by fromUpdateIntent:")
                        // install.status and error.code are read again below for the state, with
                        // the same defaults.
                        logger.log("Key: %s; value: %s", *arrayOf<Any?>("install.status", Integer.valueOf(
                            intent.getIntExtra(
                                "install.status",  /* defaultValue= */
                                0
                            )
                        )))
                        logger.log("Key: %s; value: %s", *arrayOf<Any?>("error.code", Integer.valueOf(
                            intent.getIntExtra(
                                "error.code",  /* defaultValue= */
                                0
                            )
                        )))
                        // Missing numeric extras default to 0, and a missing package name gives
                        // null.
                        val installState = zza(
                            intent.getIntExtra(
                                "install.status",  /* defaultValue= */
                                0
                            ),
                            intent.getLongExtra(
                                "bytes.downloaded",  /* defaultValue= */
                                0
                            ),
                            intent.getLongExtra(
                                "total.bytes.to.download",  /* defaultValue= */
                                0
                            ),
                            intent.getIntExtra(
                                "error.code",  /* defaultValue= */
                                0
                            ),
                            intent.getStringExtra("package.name")
                        )
                        val stateLogger = registry.logger
                        stateLogger.log(
                            "ListenerRegistryBroadcastReceiver.onReceive: %s",
                            *arrayOf<Any?>(installState))
                        // The listener set is copied while holding the registry lock, and the loop
                        // runs over the copy.
                        synchronized(registry) { val localHashSet = HashSet(
                            registry.listeners
                        )

                            val iterator2: Iterator<*> = localHashSet.iterator()
                            while (iterator2.hasNext()) {
                                val mainActivityHolder: MainActivityHolder =
                                    iterator2.next() as MainActivityHolder
                                val main = mainActivityHolder.activity
                                // 11 = update downloaded
                                if (installState.a == 11) {
                                    main.showUpdateDownloadedDialog()
                                }
                            }
                        }
                    }


            }
            7 -> {
                (owner as BaseActivity).recreate()

            }
            else -> {
                // Every kind outside 0 to 7 lands here, so its owner must be a MainActivity.
                val activity = owner as MainActivity
                if (activity.isNetworkConnected) {
                    Log.e("HHHH", "Internet is ON")
                    // A fetch starts only while the config is not yet marked configured. Otherwise
                    // a connected network is only logged.
                    if (!RemoteConfigManager.getInstance(activity)
                            .configured
                    ){
                        val configManager = RemoteConfigManager.getInstance(activity)
                        val callback = DispatchCallback(26, this)
                        configManager.remoteConfig.fetchAndActivate()
                            .b(ConfigCompleteListener(configManager, 0, callback))}}
                else {
                    Log.e("HHHH", "Internet is OFF")
                }
            }
        }
        }
    }
