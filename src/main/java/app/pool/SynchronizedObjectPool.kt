package app.pool

class SynchronizedObjectPool(size: Int) : androidx.core.util.Pools.SimplePool<Any>(size) {
    /**
     * Both overrides hold this one lock, so calls from different threads never interleave.
     */
    val lock = Any()

    override fun release(instance: Any): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): Any? = synchronized(lock) {
        super.acquire()
    }
}
