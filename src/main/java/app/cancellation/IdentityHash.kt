package app.cancellation

/**
 * Returns the identity hash code of the given instance.
 */
fun identityHash(instance: Any?): Int = System.identityHashCode(instance)
