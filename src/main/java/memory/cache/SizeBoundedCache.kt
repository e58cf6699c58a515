package memory.cache

import coil3.Image
import util.LruCache

/**
 * A wrapper for [MemoryCache] that takes measurements of the items it stores and will begin evicting items
 * if the total size of measured items exceeds that of the given [maxSize].
 *
 * Uses [LruCache] under the hood to store an LRU cache in-memory and then passes any items evicted from the
 * in-memory cache to the wrapped cache instance.
 *
 * This class is _not_ thread-safe.
 */
class SizeBoundedCache(maxSize: Long, private val cache: MemoryCache) : CountingMemoryCache {

    private class CachedValue(
        val image: Image,
        val extras: Map<String, Any>,
        val size: Long
    )

    /**
     * Entries leaving this store go to the wrapped cache with their original size, so an image
     * drops to the next level instead of being lost.
     */
    private class LruStore(maxSize: Long, private val outer: SizeBoundedCache) : LruCache<CacheEntry.Key, CachedValue>(maxSize) {
        override fun onEntryRemoved(key: CacheEntry.Key, oldValue: CachedValue, newValue: CachedValue?) {
            // Carry over the request size for the outer cache as it is also measured in the same units.
            outer.cache.put(key, oldValue.image, oldValue.extras, oldValue.size)
        }

        /**
         * Each entry weighs the size given to put, so maxSize, trim and sizeInBytes all use the
         * caller's units.
         */
        override fun weigh(key: CacheEntry.Key, value: CachedValue) = value.size
    }

    private val lruCache = LruStore(maxSize, this)

    override val sizeInBytes: Long
        get() = lruCache.currentSize()

    /**
     * Every entry evicted by the LRU store passes through onEntryRemoved, so trimming hands images
     * down to the wrapped cache rather than discarding them.
     */
    override fun trim(size: Long) = lruCache.trimToSize(size)

    override fun remove(key: CacheEntry.Key) = lruCache.remove(key) != null

    override fun clear() = lruCache.evictAll()

    override fun get(key: CacheEntry.Key): CacheEntry.Result? {
        return lruCache.get(key)?.let { from ->
            CacheEntry.Result(from.image, from.extras)
        }
    }

    override fun put(key: CacheEntry.Key, image: Image, extras: Map<String, Any>, size: Long) {
        // An image exactly at the limit is kept here. A larger one goes straight to the wrapped
        // cache, and any older entry for the key leaves the LRU.
        if (size <= getMaxSize()) {
            lruCache.put(key, CachedValue(image, extras, size))
        } else {
            // No need to keep image in LRU memory cache as it is too big.
            lruCache.remove(key)
            // Pass the value through since we're going over the limit.
            cache.put(key, image, extras, size)
        }
    }

    fun getMaxSize() = lruCache.maxSize()
}
