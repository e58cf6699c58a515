package com.velteza.alvevik.core.utils.coroutines

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the first value delivered; later deliveries, and deliveries after
 * the continuation was cancelled, are dropped, so callback APIs that may call back more than once
 * cannot resume it twice.
 */
class SingleResume<T>(private val continuation: CancellableContinuation<T>) {

    private val delivered = AtomicBoolean(false)

    fun deliver(value: T) {
        if (delivered.compareAndSet(false, true) && continuation.isActive) {
            continuation.resume(value)
        }
    }
}
