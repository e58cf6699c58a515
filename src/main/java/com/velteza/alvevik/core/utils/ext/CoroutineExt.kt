package com.velteza.alvevik.core.utils.ext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.AppLogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches [block] in this scope; a failure goes to [onError] instead of the scope's handler.
 * Cancellation is passed on unchanged. [finallyBlock] runs after completion either way.
 */
fun CoroutineScope.launchSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: (throwable: Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
    } finally {
        finallyBlock()
    }
}

/**
 * Like [launchSafe], but yields the block's result, or null when it failed.
 */
fun <T> CoroutineScope.asyncSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: (throwable: Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    block: suspend CoroutineScope.() -> T,
): Deferred<T?> = async(context) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
        null
    } finally {
        finallyBlock()
    }
}

/**
 * Runs [block] and returns its result; a failure is logged under [label] and [fallback] is
 * returned instead. Cancellation is passed on unchanged.
 */
suspend fun <T> safely(label: String, fallback: T, block: suspend () -> T): T =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLogger.e(e, "%s failed", label)
        fallback
    }

/**
 * [safely] for blocks whose result is not needed.
 */
suspend fun safely(label: String, block: suspend () -> Unit) {
    safely(label, Unit, block)
}
