/*
 * File and string helpers that lowercase and trim text before substring checks; each file reader
 * turns any read failure into 0 or false.
 */
@file:JvmName("SecurityEnvironmentDetectorKt")

package com.velteza.alvevik.core.utils

import java.io.File
import java.util.Locale

/**
 * Parses the number after the first "TracerPid:" line, e.g. "TracerPid:\t42" gives 42; no such
 * line or a non-number gives 0.
 */
internal fun File.readTracerPid(): Int = runCatching {
    bufferedReader().useLines { lines ->
        lines.firstOrNull { it.startsWith("TracerPid:") }
            ?.substringAfter(":")
            ?.trim()
            ?.toIntOrNull()
            ?: 0
    }
}.getOrDefault(0)

internal fun File.containsAnyMarker(markers: List<String>): Boolean =
    runCatching {
        bufferedReader().useLines { lines ->
            lines.any { line -> markers.any(line.normalized()::contains) }
        }
    }.getOrDefault(false)

internal fun File.hasWritableOverlay(): Boolean =
    runCatching {
        bufferedReader().useLines { lines ->
            lines.any { line ->
                val normalized = line.normalized()
                // Needs "overlay" plus an upperdir= or workdir= option on the same line.
                normalized.contains("overlay") &&
                    (
                        normalized.contains("upperdir=") ||
                            normalized.contains("workdir=")
                        )
            }
        }
    }.getOrDefault(false)

internal fun String.containsMarker(marker: String): Boolean =
    normalized().contains(marker)

/**
 * Null becomes empty.
 */
internal fun String?.normalized(): String =
    orEmpty().lowercase(Locale.US).trim()
