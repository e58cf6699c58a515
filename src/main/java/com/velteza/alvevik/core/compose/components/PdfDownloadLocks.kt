package com.velteza.alvevik.core.compose.components

import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ConcurrentHashMap

/**
 * One [Mutex] per PDF URL, so concurrent downloads of the same URL run one after the other while
 * different URLs download in parallel.
 */
object PdfDownloadLocks {
    private val locks = ConcurrentHashMap<String, Mutex>()

    fun forUrl(url: String): Mutex = locks.computeIfAbsent(url) { Mutex() }
}
