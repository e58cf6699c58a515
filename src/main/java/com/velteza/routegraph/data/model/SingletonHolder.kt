/*
 * Lazily creates one T from the argument of the first getInstance call, using double-checked
 * locking on a volatile field. Later arguments are ignored. The creator is dropped after use.
 */
package com.velteza.routegraph.data.model

open class SingletonHolder<out T, in A>(private var creator: ((A) -> T)?) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }

        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator!!(arg)
                instance = created
                // Cleared only after instance is set under the lock, so creator!! runs at most
                // once.
                creator = null
                created
            }
        }
    }
}
