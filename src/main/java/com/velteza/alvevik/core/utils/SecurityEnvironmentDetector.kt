package com.velteza.alvevik.core.utils

import android.content.Context

object SecurityEnvironmentDetector {

    /**
     * True if any check fires. The || operator stops at the first positive result, so later checks
     * are then skipped.
     */
    @JvmStatic
    fun isCompromisedRuntime(context: Context): Boolean =
        hasRuntimeInstrumentation(context) ||
            RuntimeEnvironmentDetector.isCompromisedRuntime() ||
            RootManagementAppDetector.hasKnownRootManagementApps(context)

    // Checks only active debugging and dynamic instrumentation signals — not root or
    // runtime tampering indicators.
    @JvmStatic
    fun hasRuntimeInstrumentation(context: Context): Boolean =
        AntiDebugDetector.hasDebuggingSignals(context) ||
            InstrumentationDetector.hasInstrumentationArtifacts()
}
