package com.velteza.alvevik.core.utils.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Maps every element with [transform], running at most [maxConcurrency] transforms at a time.
 * The results keep the order of the input.
 */
suspend fun <T, R> Iterable<T>.mapBounded(
    maxConcurrency: Int,
    transform: suspend (T) -> R,
): List<R> = coroutineScope {
    val semaphore = Semaphore(maxConcurrency)
    map { item ->
        async { semaphore.withPermit { transform(item) } }
    }.awaitAll()
}
