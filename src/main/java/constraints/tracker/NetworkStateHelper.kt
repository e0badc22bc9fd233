/*
 * Builds a four-flag NetworkState snapshot of the active network for NetworkStateTracker, which
 * calls it whenever a network callback reports a change.
 */
package constraints.tracker

import android.net.ConnectivityManager
import android.net.Network
import androidx.work.Logger
import compat.ActiveNetworkCompat
import compat.NetworkCapabilitiesCompat
import connectivity.NetworkState

/**
 * Contains helpers which are used by [NetworkStateTracker].
 */
internal object NetworkStateHelper {
    val tag: String = Logger.tagWithPrefix("NetworkStateTracker")
    /**
     * Builds the [NetworkState] of the active network.
     */
    fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected =
                (activeNetworkInfo != null
                        && activeNetworkInfo.isConnected)
        val isValidated: Boolean
        // A SecurityException while reading the active network's capabilities is logged and
        // treated as not validated instead of propagating.
        isValidated = try {
            val network: Network? = ActiveNetworkCompat.getActiveNetwork(
                    connectivityManager
            )
            val capabilities = NetworkCapabilitiesCompat.getNetworkCapabilities(
                    connectivityManager,
                    network
            )
            (capabilities != null
                    && NetworkCapabilitiesCompat.hasCapability(
                    capabilities,  /* NET_CAPABILITY_VALIDATED= */16
            ))
        } catch (e: SecurityException) {
            Logger.get().c(tag, "Unable to validate active network", e)
            false
        }
        // Read straight from the manager, so this flag does not depend on whether
        // activeNetworkInfo is null.
        val isMeteredConnection = connectivityManager.isActiveNetworkMetered
        // With no active network info, both isConnected and isNotRoaming come out false.
        val isNotRoaming = (activeNetworkInfo != null
                && !activeNetworkInfo.isRoaming)
        return NetworkState(
                isConnected,
                isValidated,
                isMeteredConnection,
                isNotRoaming
        )
    }
}
