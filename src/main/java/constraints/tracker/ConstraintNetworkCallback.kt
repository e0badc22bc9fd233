/*
 * Dispatches Android network-callback events by the integer kind given at construction, casting
 * owner to the type that kind expects, so a mismatched owner throws ClassCastException at its
 * first event. Kind 0 ignores the event's details and rebuilds a NetworkStateTracker's state from
 * its ConnectivityManager. The other kinds set a flag, store or clear the capabilities, or post a
 * task to the handler.
 */
package constraints.tracker

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import com.bumptech.glide.manager.m_2
import com.google.android.gms.internal.ads.gr0
import com.google.android.gms.internal.ads.nb
import com.google.android.gms.internal.ads.sv
import threading.ThreadUtil

class ConstraintNetworkCallback(val kind:Int, val owner: Any): ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when(kind)
        {
            1 -> {
                ThreadUtil.getHandler()
                    .post(m_2(this, true, 0))
            }
            3 -> {
                (owner as sv).o.set(true)
            }
            4 -> {
                gr0.b(owner as gr0, true)
            }
            else -> {
                super.onAvailable(network)
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when(kind)
        {
            0 -> {
                Logger.get().a(
                            NetworkStateHelper.tag,
                            "Network capabilities changed: $capabilities"
                    )
                // The whole NetworkState is recomputed rather than built from capabilities, and
                // setState notifies listeners only when the result differs from the stored state
                // or none is stored yet.
                val tracker = owner as NetworkStateTracker
                tracker.setState(
                    NetworkStateHelper.getNetworkState(
                            (tracker).connectivityManager!!
                    )
                )
            }
            2 -> {
                // Both the capability write and the clear on loss lock the nb class object, so
                // these two updates cannot interleave.
                synchronized((nb::class.java)) {
                    (owner as nb).b = capabilities
                }
            }
            else -> {
                super.onCapabilitiesChanged(network, capabilities)
            }
        }
    }

    override fun onLost(network: Network) {
        when(kind)
        {
            0 -> {
                Logger.get().a(NetworkStateHelper.tag, "Network connection lost")
                val tracker = owner as NetworkStateTracker
                tracker.setState(
                    NetworkStateHelper.getNetworkState(
                            (tracker).connectivityManager!!
                    )
                )
            }
            1 -> {
                ThreadUtil.getHandler().post(m_2(this, false, 0))
            }
            2 -> {
                synchronized((nb::class.java)) {
                    (owner as nb).b = null
                }
            }
            3 -> {
                (owner as sv).o.set(false)
            }
            else -> {
                // Kind 4 and every kind not matched above reach this branch, so their owner must
                // be a gr0.
                gr0.b(owner as gr0, false)
            }
        }
    }
}
