package com.velteza.alvevik.core.network.interceptor

/**
 * Supplies the device id and location sent as device context headers.
 */
interface DeviceContextProvider {

    /**
     * Device identifier. A blank value omits the header.
     */
    val deviceId: String

    /** Last known location, or null if none is available. */
    val location: DeviceLocation?
}
