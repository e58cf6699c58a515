/*
 * Loads a single legacy note by its database id, returning the repository's nullable result
 * unchanged.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.repository.LegacyNotesRepository

class GetLegacyNoteUseCase @Inject constructor(private val repository: LegacyNotesRepository) {
    suspend operator fun invoke(dbId: Long): LegacyNote? = repository.getNote(dbId)
}
