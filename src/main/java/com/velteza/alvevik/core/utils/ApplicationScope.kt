package com.velteza.alvevik.core.utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import uj.M_2
import uj.P_2
import uj.a1_2
import uj.h0_2
import zk.a_2

/**
 * Application-wide coroutine scope. Uncaught coroutine exceptions are logged.
 */
class ApplicationScope : P_2 {

    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(M_2.L),
        M_2 {
        // Exceptions are only logged here; nothing is rethrown.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            a_2.a.e(exception, "Coroutine exception in application scope")
        }
    }

    /**
     * The handler is combined into the scope's context so coroutines started in this scope carry
     * it.
     */
    override val coroutineContext: CoroutineContext =
        a1_2.b(null, 1, null) +
                h0_2.b() +
                coroutineExceptionHandler
}
