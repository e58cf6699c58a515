/*
 * Implements NotesRepository with no fields, so it holds no notes and shares no state between
 * calls or between instances.
 */
package com.velteza.multipackagedelivery.presentation.screens.preview

import kotlinx.coroutines.flow.Flow
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

class FakeNotesRepo : NotesRepository {
    override suspend fun saveDraftNote(draftNote: DraftNote) {
        TODO("Not yet implemented")
    }

    override suspend fun updateNote(note: DraftNote) {
        TODO("Not yet implemented")
    }

    override suspend fun getDraftNotes(
        routeId: String,
        destinationId: Long
    ): List<DraftNote> = TODO("Not yet implemented")


    override suspend fun getDraftNotesForSync(
        routeId: String,
        destinationId: Long
    ): List<DraftNote> {
        TODO("Not yet implemented")
    }

    override suspend fun getDraftNoteByServerId(serverNoteId: Long): DraftNote {
        TODO("Not yet implemented")
    }

    override suspend fun deleteNote(draftNote: DraftNote) {
        TODO("Not yet implemented")
    }

    override suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun clearNotesAndFiles(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun deleteNoteByDisplayText(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun findNote(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ): List<DraftNote> {
        TODO("Not yet implemented")
    }

    override suspend fun getDraftNotes(): List<DraftNote> {
        TODO("Not yet implemented")
    }

    override fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNote>> {
        TODO("Not yet implemented")
    }

}
