package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Device and app identifiers: Android device ID (Settings.Secure) plus app build + version.
 */
interface DeviceInfoProvider {
    /**
     * An unavailable identifier comes back as the empty string, not null.
     */
    fun deviceId(): String
    fun appBuildNumber(): String
    fun appVersion(): String
}
