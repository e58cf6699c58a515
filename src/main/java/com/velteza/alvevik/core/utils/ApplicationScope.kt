/*
 * Provides a coroutine scope on the IO dispatcher in which uncaught child failures are logged
 * instead of crashing the process.
 */
package com.velteza.alvevik.core.utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.AppLogger

/**
 * Application-wide coroutine scope. Uncaught coroutine exceptions are logged.
 */
class ApplicationScope : CoroutineScope {

    /**
     * Reached only for exceptions that no caller handles, such as those thrown inside launch;
     * async failures stay in the Deferred until awaited.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.e(exception, "Coroutine exception in application scope")
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the whole scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() +
                Dispatchers.IO +
                coroutineExceptionHandler
}
