package constraints.tracker

import androidx.work.Logger

/**
 * Tag for logging from broadcast-receiver based constraint tracking.
 *
 */
internal object BroadcastReceiverTrackerTag {
    /**
     * Initialized once on first access; every reader sees the same string.
     */
    val tag: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
