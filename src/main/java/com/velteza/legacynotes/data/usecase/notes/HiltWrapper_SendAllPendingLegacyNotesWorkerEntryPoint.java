/*
 * Registers SendAllPendingLegacyNotesWorkerEntryPoint as a Hilt entry point in SingletonComponent,
 * so code that is not injected can pull its bindings.
 */
package com.velteza.legacynotes.data.usecase.notes;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendAllPendingLegacyNotesWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_SendAllPendingLegacyNotesWorkerEntryPoint extends SendAllPendingLegacyNotesWorkerEntryPoint {
}
