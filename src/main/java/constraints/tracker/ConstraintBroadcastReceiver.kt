package constraints.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.LanguageClickState
import app.core.RemoteConfigManager
import app.ui3.BaseActivity
import callback.DispatchCallback
import drawing.trace.sketch.draw.anything.MainActivity

/**
 * A [BroadcastReceiver] whose behaviour is chosen by [kind]. Kind 7 recreates a BaseActivity
 * when the language changes; any other kind is MainActivity's connectivity receiver.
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
            7 -> {
                (owner as BaseActivity).recreate()

            }
            else -> {
                // Every kind but 7 lands here, so its owner must be a MainActivity.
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
                            .addOnCompleteListener(LanguageClickState(configManager, 0, callback))}}
                else {
                    Log.e("HHHH", "Internet is OFF")
                }
            }
        }
        }
    }
