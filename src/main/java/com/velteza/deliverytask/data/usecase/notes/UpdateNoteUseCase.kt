/*
 * Saves an edited draft note back to the repository as PENDING, clears its last sync error and
 * stamps updatedAt with nowUtc.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import javax.inject.Inject

class UpdateNoteUseCase @Inject constructor(
    private val notesRepository: NotesRepository,
) {

    /**
     * Whole seconds: the milliseconds are divided by 1000 and the remainder is dropped.
     */
    private fun nowUtc(): Long = System.currentTimeMillis() / 1000L

    suspend operator fun invoke(note: DraftNote) {
        notesRepository.updateNote(
            note.copy(
                syncStatus = NoteSyncStatus.PENDING,
                lastSyncError = "",
                updatedAt = nowUtc(),
            )
        )
    }
}
