/*
 * Exposes the repository's note subscription for one route and destination as a callable use case.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.repository.LegacyNotesRepository

class ObserveLegacyNotesUseCase @Inject constructor(
    private val repository: LegacyNotesRepository
) {
    operator fun invoke(routeId: String, destinationId: Long) =
        repository.subscribeNotes(routeId, destinationId)
}
