package constraints.tracker

import androidx.work.Logger

/**
 * Tag for logging from [BatteryChargingTracker].
 *
 */
internal object BatteryChargingTag {
    /**
     * Computed once on first use of this object, then reused.
     */
    val tag: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
