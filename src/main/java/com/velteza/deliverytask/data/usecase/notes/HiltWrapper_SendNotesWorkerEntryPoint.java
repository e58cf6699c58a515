package com.velteza.deliverytask.data.usecase.notes;

/**
 * Adds no members; all methods come from SendNotesWorkerEntryPoint.
 */
public interface HiltWrapper_SendNotesWorkerEntryPoint extends SendNotesWorkerEntryPoint {
}
