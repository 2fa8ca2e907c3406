/*
 * A fixed-capacity stack of reusable objects. release pushes onto the end of the array and acquire
 * pops the last item, so the most recently released instance is handed out first.
 */
package app.util

/**
 * A simple object pool.
 */
open class ObjectPool<T> {
    val pool: Array<Any?>
    /**
     * Number of pooled items; the slots from index size upward always hold null.
     */
    var size = 0

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.pool = arrayOfNulls(maxPoolSize)
    }

    constructor() {
        this.pool = arrayOfNulls(256)
    }

    fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    fun release(instance: T) {
        // When the pool is full, the instance is dropped silently, and unlike tryRelease no
        // duplicate check is made.
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    fun tryRelease(instance: T): Boolean {
        for (i in 0..< size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        // A duplicate throws before this point, while a full pool returns false.
        return if (size < pool.size) {
            pool[this.size] = instance
            size++
            true
        } else {
            false
        }
    }
}
