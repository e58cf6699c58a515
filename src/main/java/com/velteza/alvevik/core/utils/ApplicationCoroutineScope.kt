package com.velteza.alvevik.core.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the application-wide coroutine scope.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationCoroutineScope
