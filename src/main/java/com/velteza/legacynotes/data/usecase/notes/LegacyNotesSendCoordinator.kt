/*
 * Tracks one background send per note database id, launched in the application scope, so callers
 * can wait for it. enqueue starts the send and records its job, and the job removes its own entry
 * when it ends. syncNotes first joins every send recorded at the moment it is called, then runs
 * the server sync.
 */
package com.velteza.legacynotes.data.usecase.notes

import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LegacyNotesSendCoordinator @Inject constructor(
    @ApplicationCoroutineScope
    private val applicationScope: CoroutineScope,
    private val sendSingleLegacyNoteUseCase: SendSingleLegacyNoteUseCase,
    private val syncServerLegacyNotesUseCase: SyncServerLegacyNotesUseCase
) {
    private val sendJobs = ConcurrentHashMap<Long, Job>()

    suspend fun awaitPendingSend(noteDbId: Long) {
        sendJobs[noteDbId]?.join()
    }

    fun enqueue(noteDbId: Long) {
        val job = applicationScope.launch {
            try {
                sendSingleLegacyNoteUseCase(noteDbId)
            } finally {
                // Removes the entry only while it still maps to this job, so a newer enqueue for
                // the same id keeps its own entry.
                sendJobs.remove(noteDbId, coroutineContext.job)
            }
        }
        sendJobs[noteDbId] = job
    }

    suspend fun syncNotes(
        routeId: String,
        destinationId: Long,
        destinationUuid: String
    ) {
        // Works on a snapshot copy, so sends enqueued after this point are not awaited.
        sendJobs.values.toList().forEach { it.join() }
        syncServerLegacyNotesUseCase(
            routeId,
            destinationId,
            destinationUuid
        )
    }
}
