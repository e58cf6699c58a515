package com.velteza.legacynotes.data.usecase.notes;

/**
 * Declares no members; it only re-exposes SendAllPendingLegacyNotesWorkerEntryPoint.
 */
public interface HiltWrapper_SendAllPendingLegacyNotesWorkerEntryPoint extends SendAllPendingLegacyNotesWorkerEntryPoint {
}
