/*
 * Adds a shorthand to AddNotesUseCase. It takes the per-action values from a NoteSaveContext and
 * passes them to the use case's invoke, together with the note's own label, type, contents,
 * optional file, custom answers and raw content.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File

suspend fun AddNotesUseCase.saveNote(
    context: NoteSaveContext,
    displayText: String,
    workflowNoteType: WorkflowNoteType,
    strNoteContents: String,
    file: File? = null,
    customNoteAnswers: Map<Long, String> = emptyMap(),
    rawContent: String = "",
) {
    // Arguments are passed by name, so their order here does not need to match invoke's
    // parameters. When omitted, the file is null and the answers and raw content are empty.
    invoke(
        workflowNoteType = workflowNoteType,
        routeId = context.routeId,
        addressId = context.addressId,
        strNoteContents = strNoteContents,
        file = file,
        customNoteAnswers = customNoteAnswers,
        deviceLat = context.deviceLat,
        deviceLng = context.deviceLng,
        rawContent = rawContent,
        displayText = displayText,
        workflowGuid = context.workflowGuid,
        actionUuid = context.actionUuid,
        noteCompletionType = context.noteCompletionType,
        multipleAdd = context.multipleAdd,
    )
}
