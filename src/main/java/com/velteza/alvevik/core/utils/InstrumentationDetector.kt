/*
 * Reports instrumentation when this process's own memory map contains any listed marker.
 */
package com.velteza.alvevik.core.utils

import java.io.File

object InstrumentationDetector {
    fun hasInstrumentationArtifacts(): Boolean =
        File("/proc/self/maps").containsAnyMarker(SecurityMarkers.instrumentationMarkers)
}
