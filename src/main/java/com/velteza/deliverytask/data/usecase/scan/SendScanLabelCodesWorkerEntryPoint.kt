package com.velteza.deliverytask.data.usecase.scan

import dagger.hilt.EntryPoint

/**
 * Lets the worker obtain the use case from the app's Hilt component.
 */
@EntryPoint
internal interface SendScanLabelCodesWorkerEntryPoint {
    fun sendScanLabelCodesUseCase(): SendScanLabelCodesUseCase
}
