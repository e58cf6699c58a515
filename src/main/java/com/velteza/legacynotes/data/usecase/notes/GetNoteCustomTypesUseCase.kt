/*
 * Exposes LegacyNotesRepository.getCustomTypes as an injectable suspend call, returning the
 * repository's list unchanged with no filtering or caching.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.legacynotes.api.repository.LegacyNotesRepository

/** Fetches the custom note types. */
class GetNoteCustomTypesUseCase @Inject constructor(private val repository: LegacyNotesRepository) {
    suspend operator fun invoke(): List<NoteCustomType> = repository.getCustomTypes()
}
