package constraints.tracker

import androidx.work.Logger

/**
 * Tag for logging the battery-not-low tracking.
 *
 */
internal object BatteryNotLowTag {
    /**
     * Built once when the object is first accessed, then reused.
     */
    val tag: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
