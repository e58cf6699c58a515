package com.velteza.alvevik.feature.push.impl.worker;

/**
 * This interface adds no members and only extends SyncDeviceTokenWorkerEntryPoint unchanged.
 */
public interface HiltWrapper_SyncDeviceTokenWorkerEntryPoint extends SyncDeviceTokenWorkerEntryPoint {
}
