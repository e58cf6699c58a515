/*
 * Walks every numeric /proc entry and reads each process's cmdline, comm and status files for
 * suspicious-process markers. It returns true on the first hit.
 */
package com.velteza.alvevik.core.utils

import java.io.File

object ProcessDetector {
    fun hasSuspiciousProcesses(): Boolean {
        // listFiles gives null when /proc cannot be listed, and orEmpty turns that into no
        // processes, so the result is false.
        return File("/proc")
            .listFiles()
            .orEmpty()
            .asSequence()
            // Only numeric entries in /proc are process directories
            .filter { it.name.isNotEmpty() && it.name.all(Char::isDigit) }
            .any { processDir ->
                processFiles.any { fileName ->
                    File(processDir, fileName).containsAnyMarker(SecurityMarkers.suspiciousProcessMarkers)
                }
            }
    }

    private val processFiles = listOf("cmdline", "comm", "status")
}
