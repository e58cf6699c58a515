package com.velteza.alvevik.feature.push.impl.worker

/**
 * Schedules and cancels the device token sync work.
 */
interface SyncDeviceTokenEnqueuer {
    /**
     * Requests a sync run that waits for a network connection; retry timing is set in
     * SyncDeviceTokenEnqueuerImpl.
     */
    fun enqueue()

    fun cancel()
}
