/*
 * Exposes the use case from the Hilt singleton component to the worker, which is not injected
 * itself.
 */
package com.velteza.deliverytask.data.usecase.scan

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SendPickupBarcodesWorkerEntryPoint {
    fun sendPickupBarcodesUseCase(): SendPickupBarcodesUseCase
}
