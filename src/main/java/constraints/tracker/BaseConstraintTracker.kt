package constraints.tracker

import android.content.Context
import androidx.camera.core.impl.utils.c_2
import executor.RunnableExecutor
import listeners.ConstraintListener
import taskexecutor.LanguageRowBinding

/**
 * A base-class that implements standard behavior used by constraint controllers.
 *
 */
abstract class BaseConstraintTracker<T>(context: Context, val taskExecutor: LanguageRowBinding) {
    val appContext: Context
    val lock: Any
    val listeners: LinkedHashSet<ConstraintListener>
    var currentState: T? = null

    /**
     * @return Initial state.
     */
    abstract fun readState(): T

    /**
     * Starting the tracking.
     */
    abstract fun startTracking()

    /**
     * Stopping the tracking.
     */
    abstract fun stopTracking()

    fun removeListener(listener: ConstraintListener) {
        synchronized(lock) {
            // Stops tracking only when this call removed the last listener; removing an unknown
            // listener changes nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking()
            }
        }
    }

    /**
     * @param newState Sets the new state *newState*.
     */
    fun setState(newState: T) {
        synchronized(lock) {
            // The first state always notifies; after that, only a changed value does.
            if (currentState == null || currentState != newState) {
                currentState = newState
                // Copied under the lock, so the executor's run sees a fixed list.
                val listenersList = listeners.toList()
                // listeners are notified on the task executor
                (taskExecutor.executor as RunnableExecutor).execute(
                    c_2(listenersList, 7, this))
            }
        }
    }

    /**
     * @param context  Application context.
     * @param taskExecutor Task executor.
     */
    init {
        appContext = context.applicationContext
        // Guards listeners and currentState.
        lock = Any()
        listeners = LinkedHashSet()
    }
}
