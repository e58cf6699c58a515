package com.velteza.alvevik.core.utils

import java.io.File

object RootArtifactDetector {
    /**
     * True when any of the usual su binaries or root-manager files exists on the device.
     */
    fun hasRootArtifacts(): Boolean =
        rootArtifactPaths.any { path -> runCatching { File(path).exists() }.getOrDefault(false) }

    /**
     * True when an "su" file sits in any directory of the PATH environment variable. A missing
     * PATH gives false.
     */
    fun hasSuOnPath(): Boolean =
        System.getenv("PATH").orEmpty()
            .split(File.pathSeparatorChar)
            .filter { it.isNotBlank() }
            .any { dir -> runCatching { File(dir, "su").exists() }.getOrDefault(false) }

    private val rootArtifactPaths = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/su",
        "/system/bin/.ext/su",
        "/system/usr/we-need-root/su",
        "/system/app/Superuser.apk",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/su/bin/su",
        "/data/adb/magisk",
        "/sbin/.magisk",
    )
}
