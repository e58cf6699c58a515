/*
 * Installs NotesFilterSyncWorkerEntryPoint in Hilt's SingletonComponent, making its accessors
 * reachable from the application-wide component.
 */
package com.velteza.deliverytask.data.usecase.notes;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = NotesFilterSyncWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_NotesFilterSyncWorkerEntryPoint extends NotesFilterSyncWorkerEntryPoint {
}
