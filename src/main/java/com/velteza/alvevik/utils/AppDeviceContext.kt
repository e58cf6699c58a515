package com.velteza.alvevik.utils

import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider
import com.velteza.alvevik.core.network.interceptor.DeviceLocation
import com.velteza.alvevik.utils.location.VLLocationManager
import kotlin.jvm.JvmStatic

/**
 * App-side implementation of [DeviceContextProvider].
 *
 * The device id is cached until [invalidateDeviceId] is called; the
 * location is read from [VLLocationManager] on every call.
 */
object AppDeviceContext : DeviceContextProvider {

    @Volatile
    private var cachedDeviceId: String? = null

    @JvmStatic
    fun invalidateDeviceId() {
        cachedDeviceId = null
    }

    override val deviceId: String get() {
        // The volatile field is read once here; concurrent first calls may each fetch the id, and
        // the last write wins.
        var cached = cachedDeviceId
        if (cached == null) {
            cached = AccountUtils.getDeviceId()
            cachedDeviceId = cached
        }
        return cached
    }

    override val location: DeviceLocation? get() {
        // Returns null when there is no location manager instance or no current fix.
        val location = VLLocationManager.getInstance()?.curLocation ?: return null
        return DeviceLocation(
            location.latitude,
            location.longitude,
            location.altitude,
        )
    }
}
