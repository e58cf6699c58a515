package com.velteza.deliverytask.data.usecase.notes;

/**
 * Adds no members; all methods come from NotesFilterSyncWorkerEntryPoint.
 */
public interface HiltWrapper_NotesFilterSyncWorkerEntryPoint extends NotesFilterSyncWorkerEntryPoint {
}
