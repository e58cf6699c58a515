package com.velteza.deliverytask.data.usecase.scan;

/**
 * Declares no members. Every member comes from SendPickupBarcodesWorkerEntryPoint.
 */
public interface HiltWrapper_SendPickupBarcodesWorkerEntryPoint extends SendPickupBarcodesWorkerEntryPoint {
}
