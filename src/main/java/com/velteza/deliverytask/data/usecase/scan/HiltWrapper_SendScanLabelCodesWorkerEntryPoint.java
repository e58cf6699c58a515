package com.velteza.deliverytask.data.usecase.scan;

/**
 * Declares no members. Every member comes from SendScanLabelCodesWorkerEntryPoint.
 */
public interface HiltWrapper_SendScanLabelCodesWorkerEntryPoint extends SendScanLabelCodesWorkerEntryPoint {
}
