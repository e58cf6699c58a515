package memory.cache

import coil3.Image

/**
 * A simple cache interface for storing loaded images.
 */
interface MemoryCache {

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
