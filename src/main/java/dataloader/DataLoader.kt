package dataloader

/**
 * Loads values through a loader function and keeps the most recently used ones in memory, so the
 * same key is computed once while it stays cached.
 */
class DataLoader(private val maxEntries: Int = 500) {

    private val cache = object : LinkedHashMap<String, Any>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any>?) = size > maxEntries
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> load(cacheKey: CacheKey, loader: suspend () -> T): T {
        synchronized(cache) { cache[cacheKey.key] }?.let { return it as T }
        val value = loader()
        synchronized(cache) { cache[cacheKey.key] = value }
        return value
    }
}
