/*
 * Installs SendNotesWorkerEntryPoint in Hilt's SingletonComponent, so its accessors resolve from
 * the application-wide component.
 */
package com.velteza.deliverytask.data.usecase.notes;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendNotesWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_SendNotesWorkerEntryPoint extends SendNotesWorkerEntryPoint {
}
