/*
 * Serializes work under a name. Every instance with the same name shares one in-process
 * ReentrantLock from the registry. acquire can also take an exclusive lock on a .lck file in the
 * given directory for other processes. Callers pair acquire with release on the same thread.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 名前ごとのプロセス内ロックと、任意でロックファイルによるプロセス間ロックを提供する。
 */
internal class FileLock(
    name: String,
    lockDir: File?,
    private val processLock: Boolean,
) {

    private val lockFile = lockDir?.let {
        File(it, "$name.lck")
    }
    private val lock = registry.findOrCreateLock(name)
    private var channel: FileChannel? = null

    /**
     * Any IOException while creating or locking the file is swallowed and leaves channel null, so
     * the caller then holds only the in-process lock.
     */
    fun acquire(processLock: Boolean = this.processLock) {
        lock.lock()
        if (processLock) {
            try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                lockFile.parentFile?.mkdirs()
                val stream = FileOutputStream(
                    lockFile,
                )
                try {
                    stream.channel.lock()
                } catch (e: IOException) {
                    try {
                        stream.close()
                    } catch (ignored: IOException) {
                    }
                    throw e
                }
                channel = stream.channel
            } catch (e: IOException) {
                channel = null
            }
        }
    }

    /**
     * Closing the channel frees the file lock. unlock throws IllegalMonitorStateException if the
     * current thread does not hold the in-process lock.
     */
    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        lock.unlock()
    }

    companion object {

        private val registry = LockRegistry()

        private class LockRegistry {

            private val locks = HashMap<String, Lock>()

            fun findOrCreateLock(key: String): Lock = synchronized(locks) {
                locks.getOrPut(key) { ReentrantLock() }
            }
        }
    }
}
