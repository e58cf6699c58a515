/*
 * Lets code outside Hilt injection, such as SendScanLabelCodesWorker, get the use case from the
 * singleton component.
 */
package com.velteza.deliverytask.data.usecase.scan

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface SendScanLabelCodesWorkerEntryPoint {
    fun sendScanLabelCodesUseCase(): SendScanLabelCodesUseCase
}
