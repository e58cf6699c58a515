package com.velteza.alvevik.feature.push.impl.data.delegate

/**
 * Registers the current device token with the server and reports the outcome.
 */
interface SyncDeviceTokenDelegate {
    /**
     * The outcome tells the caller whether re-attempting could help.
     */
    suspend operator fun invoke(): SyncOutcome
}
