/*
 * Reports whether any runtime debugging signal is present: the manifest debuggable flag, a
 * connected or awaited Java debugger, or a tracer PID above zero in the process status file.
 * Checks stop at the first true result.
 */
package com.velteza.alvevik.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import java.io.File

/**
 * Detects common runtime debugging signals.
 */
object AntiDebugDetector {

    private val checksWithContext: List<(Context?) -> Boolean> = listOf(
        ::isAppDebuggable,
    )

    private val checks: List<() -> Boolean> = listOf(
        ::isDebuggerAttached,
        ::isNativeTracerAttached,
    )

    private fun isAppDebuggable(context: Context?): Boolean {
        val appInfo = context?.applicationInfo ?: return false
        return (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private fun isDebuggerAttached(): Boolean {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger()
    }

    private fun isNativeTracerAttached(): Boolean {
        val tracerPid = File("/proc/self/status").readTracerPid()
        return tracerPid > 0
    }

    fun hasDebuggingSignals(context: Context): Boolean {
        // Context-free checks run first, and the context check runs only if none of them fired; a
        // null application info counts as not debuggable.
        return checks.any { it() } || checksWithContext.any { it(context) }
    }
}
