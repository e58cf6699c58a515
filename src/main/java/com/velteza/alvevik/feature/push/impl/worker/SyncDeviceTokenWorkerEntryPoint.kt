package com.velteza.alvevik.feature.push.impl.worker

import com.velteza.alvevik.feature.push.impl.data.delegate.SyncDeviceTokenDelegate
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point used by [SyncDeviceTokenWorker] to retrieve singleton dependencies
 * via [dagger.hilt.android.EntryPointAccessors].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SyncDeviceTokenWorkerEntryPoint {
    /**
     * Resolved from the singleton component on every doWork() call.
     */
    fun syncDeviceTokenDelegate(): SyncDeviceTokenDelegate
}
