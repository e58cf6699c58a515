/*
 * Flags a device whose build or boot properties show a test-keys build, a verified boot state
 * other than green, or a listed property holding a listed value. hasUnsafeBootProperties runs the
 * three checks in list order, stopping at the first that fires, and property reads go through
 * SystemPropertyReader.
 */
package com.velteza.alvevik.core.utils

import android.os.Build

/**
 * Boot/build property policy detector.
 */
object BootPropertyDetector {

    private val checks: List<() -> Boolean> = listOf(
        ::hasUnsafeBuildTags,
        ::hasUnexpectedVerifiedBootState,
        ::hasUnsafeExactProperty,
    )

    /**
     * Each name maps to the values that count as unsafe; ro.build.type is flagged for either of
     * two values, the others for one.
     */
    private val unsafeExactProperties: Map<String, Set<String>> = mapOf(
        "ro.boot.vbmeta.device_state" to setOf("unlocked"),
        "ro.boot.flash.locked" to setOf("0"),
        "ro.boot.veritymode" to setOf("disabled"),
        "ro.boot.dmverity" to setOf("disabled"),
        "ro.boot.warranty_bit" to setOf("1"),
        "ro.warranty_bit" to setOf("1"),
        "ro.secure" to setOf("0"),
        "ro.debuggable" to setOf("1"),
        "service.adb.root" to setOf("1"),
        "init.svc.magisk" to setOf("running"),
        "init.svc.magiskd" to setOf("running"),
        "init.svc.zygisk" to setOf("running"),
        "init.svc.ksud" to setOf("running"),
        "ro.build.type" to setOf("userdebug", "eng"),
    )

    private fun hasUnexpectedVerifiedBootState(): Boolean {
        return SystemPropertyReader.propertyPresentAndNotEquals("ro.boot.verifiedbootstate", "green")
    }

    private fun hasUnsafeBuildTags(): Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS is checked first, and the property read is the fallback when that constant
        // lacks the marker.
        if (buildTags.containsMarker("test-keys")) return true
        return SystemPropertyReader.propertyContains("ro.build.tags", "test-keys")
    }

    private fun hasUnsafeExactProperty(): Boolean {
        if (unsafeExactProperties.isEmpty()) return false  // short-circuit before entering loop

        // Iterates in map insertion order and returns on the first name whose value is in its set.
        for ((name, values) in unsafeExactProperties) {
            if (SystemPropertyReader.propertyEquals(name, values)) return true
        }
        return false
    }

    fun hasUnsafeBootProperties(): Boolean {
        return checks.any { it() }
    }
}
