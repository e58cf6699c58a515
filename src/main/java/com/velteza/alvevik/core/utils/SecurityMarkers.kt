/*
 * Substring markers for the detector checks; matched text is lowercased first, so every marker
 * must stay lowercase.
 */
package com.velteza.alvevik.core.utils

object SecurityMarkers {
    val instrumentationMarkers = listOf(
        "frida",
        "gum-js-loop",
        "gadget",
        "objection",
        "xposed",
        "lsposed",
        "riru",
        "zygisk",
        "substrate",
    )

    val mountMarkers = listOf(
        "magisk",
        "zygisk",
        "riru",
        "tmpfs /system",
        "tmpfs /vendor",
        "/data/adb",
        "/dev/magisk",
    )

    /**
     * The concatenation keeps duplicates such as "zygisk" and "riru", which only repeat checks.
     */
    val suspiciousProcessMarkers = instrumentationMarkers + mountMarkers
}
