/*
 * Lazily builds one shared DiskCache in the system temporary directory on first read of diskCache,
 * then reuses it.
 */
package app.diskcache

import okio.FileSystem

private val lazyCache = lazy(::createCache)

private fun cachedInstance(): DiskCache {
    return lazyCache.value
}

private fun createCache(): DiskCache {
    return DiskCache.Builder()
        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("sampleapp_disk_cache"))
        .build()
}

val diskCache: DiskCache
    get() = cachedInstance()
