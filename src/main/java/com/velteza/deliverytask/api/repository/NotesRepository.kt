/*
 * Declares storage for draft notes keyed by route id and destination id, readable once or observed
 * as a flow. Notes can be found by server id, or by display text with note type. They can be
 * cleared per note type together with their files, or per task completion type.
 */
package com.velteza.deliverytask.api.repository

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.flow.Flow

interface NotesRepository {

	suspend fun saveDraftNote(draftNote: DraftNote)

	suspend fun getDraftNotes(routeId: String, destinationId: Long): List<DraftNote>

	suspend fun getDraftNotes(): List<DraftNote>

	suspend fun getDraftNotesForSync(routeId: String, destinationId: Long): List<DraftNote>

	suspend fun getDraftNoteByServerId(serverNoteId: Long): DraftNote?

	suspend fun deleteNote(draftNote: DraftNote)

	/**
	 * Needs display text, note type, route and destination to pick the notes to remove; findNote
	 * takes the same keys and returns a list, so several notes can match.
	 */
	suspend fun deleteNoteByDisplayText(displayText: String, noteType: WorkflowNoteType, routeId: String, destinationId: Long)

	suspend fun clearNotesAndFiles(routeId: String, destinationId: Long, noteType: WorkflowNoteType)

	suspend fun clearNotesAfterCompletion(routeId: String, destinationId: Long, noteCompletionType: TaskCompletionType)

	suspend fun findNote(displayText: String, noteType: WorkflowNoteType, routeId: String, destinationId: Long): List<DraftNote>

	suspend fun updateNote(note: DraftNote)

	fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNote>>

}
