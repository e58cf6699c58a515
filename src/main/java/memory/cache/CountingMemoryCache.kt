package memory.cache

import coil3.Image

/**
 * This adds size accounting to the MemoryCache operations but does not extend that interface, so
 * an implementation cannot be passed where a MemoryCache is expected.
 */
interface CountingMemoryCache {

    /**
     * Get current cache size in bytes.
     */
    val sizeInBytes: Long

    /**
     * Trim the cache so that its size is [sizeInBytes] bytes or smaller. This method will evict values
     * from the cache if its current size exceeds [sizeInBytes].
     */
    fun trim(sizeInBytes: Long)

    /**
     * Remove the value for a given [key] from the cache. Returns true if a value was present.
     */
    fun remove(key: CacheEntry.Key): Boolean

    /**
     * Remove all values from the cache.
     */
    fun clear()

    /**
     * Get a value from the cache for a given [key]. Returns null if the cache does not contain the
     * key.
     */
    operator fun get(key: CacheEntry.Key): CacheEntry.Result?

    /**
     * Add a value to the cache for a given [key]. If an existing value is already present in the
     * cache, it will be replaced.
     */
    fun put(key: CacheEntry.Key, image: Image, extras: Map<String, Any>, size: Long)
}
