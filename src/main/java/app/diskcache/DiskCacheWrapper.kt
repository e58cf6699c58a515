/*
 * Wraps the DataLoader's optional disk cache: lookups return null when no cache is set, and writes
 * stream bytes through a caller-supplied action into an editor, then commit.
 */
package app.diskcache

import loader.CacheKey
import loader.CacheUtils
import loader.DataLoader
import okio.BufferedSink
import okio.buffer

class DiskCacheWrapper(private val dataLoader: DataLoader) {

    fun getSnapshot(cacheKey: String): DiskCache.Snapshot? {
        if (dataLoader.diskCache() == null) {
            return null
        }
        
        return dataLoader.diskCache()?.get(cacheKey)
    }

    fun key(request: CacheKey): String {
        return request.primaryKey() ?: request.secondaryKey() ?: request.data().hashCode().toString()
    }

    fun write(snapshot: DiskCache.Snapshot?, request: CacheKey, writerAction: (BufferedSink) -> Unit): DiskCache.Snapshot? {
        // Reuses the given snapshot's entry when present, otherwise opens an editor for the
        // request's computed key.
        val edit = if (snapshot != null) snapshot.openEditor() else dataLoader.diskCache()?.edit(key(request))
        if (edit == null) {
            return null
        }
        return try {
            dataLoader.diskCache()?.let { diskCache ->
                diskCache.run {
                    fileSystem().sink(edit.data, false).buffer().use(writerAction)
                }
            }
            edit.commit()
        } catch (ex: Exception) {
            // Aborts the edit so it is not left open, then rethrows the failure.
            CacheUtils.abortQuietly(edit)
            throw ex
        }
    }
}
