package engine

/**
 * Reference counting lock for a shared native resource.
 *
 * The underlying native resource is only disposed when the last user releases.
 */
internal interface ResourceLock {
    /** Acquires a reference, initializing the resource on first acquire. Returns false if init fails. */
    fun acquire(): Boolean

    /** Releases a reference, disposing the resource when the last user releases. */
    fun release()
}
