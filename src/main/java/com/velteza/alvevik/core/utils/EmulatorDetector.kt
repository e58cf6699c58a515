/*
 * Decides whether the app runs on a known emulator by testing Build properties against a fixed set
 * of string patterns. Each pattern is a lambda with DeviceBuildInfo as receiver, so it reads the
 * fields directly, and isKnownEmulator reports true as soon as one lambda matches.
 */
package com.velteza.alvevik.core.utils

import android.os.Build

object EmulatorDetector {
    /**
     * Each check tests one field on its own, except the last, which needs both brand and device to
     * start with generic.
     */
    private val matchers: List<DeviceBuildInfo.() -> Boolean> = listOf(
        { fingerprint.startsWith("generic") },
        { fingerprint.startsWith("unknown") },
        { fingerprint.contains("vbox") },
        { model.contains("google_sdk") },
        { model.contains("emulator") },
        { model.contains("android sdk built for") },
        { model.contains("sdk_gphone") },
        { manufacturer.contains("genymotion") },
        { hardware.contains("goldfish") },
        { hardware.contains("ranchu") },
        { hardware.contains("vbox86") },
        { product.contains("sdk") },
        { product.contains("emulator") },
        { product.contains("simulator") },
        { product.contains("vbox") },
        { brand.startsWith("generic") && device.startsWith("generic") },
    )

    fun isKnownEmulator(): Boolean {
        // A new snapshot is built for each matcher tried, and any stops at the first match, so
        // later matchers are not evaluated.
        return matchers.any { matcher -> DeviceBuildInfo.current().matcher() }
    }

    private data class DeviceBuildInfo(
        val fingerprint: String,
        val model: String,
        val manufacturer: String,
        val brand: String,
        val device: String,
        val product: String,
        val hardware: String,
    ) {
        companion object {
            /**
             * Each field is the matching Build value passed through normalized() before the
             * matchers see it.
             */
            fun current(): DeviceBuildInfo = DeviceBuildInfo(
                fingerprint = Build.FINGERPRINT.normalized(),
                model = Build.MODEL.normalized(),
                manufacturer = Build.MANUFACTURER.normalized(),
                brand = Build.BRAND.normalized(),
                device = Build.DEVICE.normalized(),
                product = Build.PRODUCT.normalized(),
                hardware = Build.HARDWARE.normalized(),
            )
        }
    }
}
