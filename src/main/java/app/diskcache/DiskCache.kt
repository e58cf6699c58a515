package app.diskcache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File
import loader.CacheUtils
import okio.FileSystem
import okio.Path
import okio.toOkioPath

/**
 * A cache that stores its entries as files in a directory on a [FileSystem].
 *
 * Clients call [edit] to create or update an entry and [get] to read a snapshot of an entry.
 */
interface DiskCache {

    /**
     * Builds a [DiskCache].
     */
    class Builder {
        private var directory: Path? = null
        private var fixedSize = 0L
        private var fileSystem: FileSystem = FileSystem.SYSTEM
        /**
         * Default share of the directory's space; the result is bounded by minSize and maxSize.
         */
        private var maxSizePercent: Double = 0.02
        private var minSize: Long = 10L * 1024 * 1024
        private var maxSize: Long = 250L * 1024 * 1024
        private var dispatcher: CoroutineDispatcher = Dispatchers.IO

        fun build(): DiskCache {
            // Building without a directory throws IllegalStateException.
            val directory = directory ?: checkNotNull(directory) { "directory == null" }

            // Example: 2% of 100 GiB is 2 GiB, clamped to 250 MiB; 2% of 200 MiB is 4 MiB, raised
            // to 10 MiB. A percent of zero falls back to fixedSize.
            val size: Long = maxSizePercent.takeIf { it > 0 }?.let {
                try {
                    (it * CacheUtils.totalSpaceBytes(fileSystem, directory))
                        .toLong()
                        .coerceIn(minSize, maxSize)
                } catch (_: Exception) {
                    // If the available space cannot be read, the smallest allowed size is used.
                    minSize
                }
            } ?: fixedSize

            return DiskCacheImpl(
                maxSize = size,
                directory = directory,
                fileSystem = fileSystem,
                dispatcher = dispatcher
            )
        }

        /**
         * Sets the directory to use to store cache data.
         */
        fun directory(directory: File) = apply {
            // Converts to an okio Path and stores it through the Path overload.
            directory(directory.toOkioPath())
        }

        /**
         * Sets the directory to use to store cache data.
         */
        fun directory(directory: Path) = apply {
            this.directory = directory
        }

        /**
         * Sets the maximum size of the cache as a fraction in [0.0, 1.0] of the space reported
         * for the cache directory.
         */
        fun maxSizePercent(percent: Double): Builder = apply {
            // Zero is allowed and makes build use fixedSize instead.
            require(percent in 0.0..1.0) {
                "percent must be in the range [0.0, 1.0]."
            }
            // fixedSize is only read when the percent is not positive.
            this.fixedSize = 0L // maxSizePercent dominates.
            this.maxSizePercent = percent
        }
    }

    /**
     * Returns a snapshot of the entry named [key], or null if it is not currently readable.
     */
    operator fun get(key: String): Snapshot?

    /**
     * Returns an editor for the entry named [key], or null if it cannot be edited.
     */
    fun edit(key: String): Editor?

    /**
     * Returns the system backing this disk cache.
     */
    fun fileSystem(): FileSystem

    /**
     * A snapshot of the values for an entry.
     */
    interface Snapshot : AutoCloseable {

        /**
         * Returns the file path of data on disk for the value at the snapshotted time.
         */
        val data: Path

        /**
         * Returns the editor for this snapshot's entry, or null if it cannot currently be edited.
         */
        fun openEditor(): Editor?
    }

    /**
     * Edits the values for an entry.
     */
    interface Editor {

        /**
         * Returns the file path of data on disk for the value being edited.
         */
        val data: Path

        /**
         * Commits this edit and returns a snapshot of the committed value.
         */
        fun commit(): Snapshot?

        /**
         * Aborts this edit.
         */
        fun abort()
    }
}
