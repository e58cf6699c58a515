package com.velteza.legacynotes.data.usecase.notes;

/**
 * Declares no members; it only re-exposes LegacyNotesFilterSyncWorkerEntryPoint.
 */
public interface HiltWrapper_LegacyNotesFilterSyncWorkerEntryPoint extends LegacyNotesFilterSyncWorkerEntryPoint {
}
