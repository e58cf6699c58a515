/*
 * Reads the mount tables of this process and of process 1 and flags any that holds a listed marker
 * or a writable overlay.
 */
package com.velteza.alvevik.core.utils

import java.io.File

object MountDetector {
    fun hasAbnormalMounts(): Boolean {
        // Files are tried in list order and reading stops at the first one that matches.
        return mountFiles.any { path ->
            val mountFile = File(path)
            mountFile.containsAnyMarker(SecurityMarkers.mountMarkers) || mountFile.hasWritableOverlay()
        }
    }

    private val mountFiles = listOf("/proc/self/mounts", "/proc/self/mountinfo", "/proc/1/mounts")
}
