package constraints.tracker

import androidx.work.Logger

/**
 * Tag for logging the storage-not-low tracking.
 *
 */
internal object StorageNotLowTag {
    /**
     * Set once on first access of this object; never reassigned.
     */
    val tag: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
