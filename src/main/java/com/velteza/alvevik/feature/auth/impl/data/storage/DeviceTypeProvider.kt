/*
 * Declares the device-category lookup and the two strings an implementation returns.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Device category (`android_phone` vs `android_tablet`).
 */
interface DeviceTypeProvider {
    fun deviceType(): String

    companion object {
        const val ANDROID_PHONE = "android_phone"
        const val ANDROID_TABLET = "android_tablet"
    }
}
