package com.velteza.alvevik.core.utils

/**
 * Reports whether the device is online.
 */
fun interface ConnectivityChecker {
    /**
     * There is no Context parameter, so implementations must hold whatever they need to query
     * state.
     */
    fun isOnline(): Boolean
}
