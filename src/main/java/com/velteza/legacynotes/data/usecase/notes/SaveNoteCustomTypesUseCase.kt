/*
 * Fetches the custom note types from the server and replaces the stored set with them. A failed
 * request leaves the stored types untouched. Server entries missing a required field are dropped.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.legacynotes.api.model.NoteCustomTypeFieldType
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.legacynotes.data.network.model.CustomDataTypes
import com.velteza.alvevik.core.network.utils.apiRequest

class SaveNoteCustomTypesUseCase @Inject constructor(
    private val networkApi: LegacyNotesNetworkApi,
    private val repository: LegacyNotesRepository
) {

    /**
     * Each `?: return null` exits the whole function, so a missing id, type, root owner or field
     * type yields null and mapNotNull skips that entry.
     */
    private fun CustomDataTypes.toDomain(): NoteCustomType? {
        return NoteCustomType(
            id = this.noteCustomTypeId ?: return null,
            type = this.noteCustomType ?: return null,
            rootOwnerMemberId = this.rootOwnerMemberId ?: return null,
            values = this.noteCustomTypeValues,
            fieldType = NoteCustomTypeFieldType.fromInt(this.noteCustomFieldType ?: return null)
        )
    }

    suspend operator fun invoke() {
        val result = apiRequest {
            networkApi.getCustomTypes()
        }

        // Returning before the clear keeps the previously stored types.
        if (result.isFailure) return

        val response = result.getOrThrow()

        // The store is cleared and then refilled, so it is fully replaced. If no entry converts,
        // the store ends up empty.
        repository.clearCustomTypes()
        repository.saveCustomTypes(response.data.mapNotNull { it.toDomain() })

    }
}
