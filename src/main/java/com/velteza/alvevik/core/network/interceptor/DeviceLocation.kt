package com.velteza.alvevik.core.network.interceptor

/** A device location forwarded as device context headers. */
data class DeviceLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
)
