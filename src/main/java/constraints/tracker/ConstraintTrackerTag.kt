package constraints.tracker

import androidx.work.Logger

/**
 * Tag for logging from constraint trackers.
 *
 */
internal object ConstraintTrackerTag {
    /**
     * Evaluated a single time on first access, then read unchanged.
     */
    val tag: String = Logger.tagWithPrefix("ConstraintTracker")
}
