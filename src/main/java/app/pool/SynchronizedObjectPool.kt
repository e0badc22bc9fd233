/*
 * Wraps each c and h call of the base pool in one shared lock, serializing threads.
 */
package app.pool

class SynchronizedObjectPool(size: Int) : f0.d_2<Any>(size) {
    val lock = Any()

    override fun c(instance: Any): Boolean = synchronized(lock) {
        super.c(instance)
    }

    override fun h(): Any? = synchronized(lock) {
        super.h()
    }
}
