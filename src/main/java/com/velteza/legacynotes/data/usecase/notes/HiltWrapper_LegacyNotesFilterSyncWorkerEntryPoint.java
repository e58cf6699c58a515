/*
 * Registers LegacyNotesFilterSyncWorkerEntryPoint as a Hilt entry point in SingletonComponent, so
 * code that is not injected can pull its bindings.
 */
package com.velteza.legacynotes.data.usecase.notes;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LegacyNotesFilterSyncWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_LegacyNotesFilterSyncWorkerEntryPoint extends LegacyNotesFilterSyncWorkerEntryPoint {
}
