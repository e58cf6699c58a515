/*
 * Registers SendScanLabelCodesWorkerEntryPoint with Hilt as an entry point on the application-wide
 * singleton component.
 */
package com.velteza.deliverytask.data.usecase.scan;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendScanLabelCodesWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_SendScanLabelCodesWorkerEntryPoint extends SendScanLabelCodesWorkerEntryPoint {
}
