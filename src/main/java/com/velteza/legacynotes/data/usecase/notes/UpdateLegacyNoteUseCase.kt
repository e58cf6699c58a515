/*
 * Saves an edited note with its sync status reset to PENDING, its last error cleared and updatedAt
 * set to the current time in seconds, so a later sync pass treats it as not yet sent.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository

class UpdateLegacyNoteUseCase @Inject constructor(
    private val repository: LegacyNotesRepository,
) {

    suspend operator fun invoke(
        note: LegacyNote,
    ) {
        repository.updateNote(
            note = note.copy(
                syncStatus = SyncStatus.PENDING,
                lastSyncError = "",
                updatedAt = nowUtc(),
            )
        )
    }

    private fun nowUtc(): Long = System.currentTimeMillis() / 1000
}
