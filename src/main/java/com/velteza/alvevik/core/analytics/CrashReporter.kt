/*
 * Crash reporting contract: attach string key-value pairs and record non-fatal throwables.
 */
package com.velteza.alvevik.core.analytics

interface CrashReporter {
    fun setKey(key: String, value: String)
    fun recordNonFatal(error: Throwable)
}
