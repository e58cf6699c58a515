/*
 * Derives display details for a LegacyNote: which attachment preview its file gets, and which
 * non-blank answer values a questionnaire note stores in its JSON contents.
 */
package com.velteza.legacynotes.data.utils

import com.google.gson.Gson
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.workflow.api.model.WorkflowNoteType
import app.questions.NoteContent
import java.io.File

fun LegacyNote.attachmentPreviewType(): AttachmentPreviewType? {
    if (file.isBlank()) return null
    // An explicit upload extension wins over the file name's own, so file "a.tmp" with
    // uploadExtension "jpg" gives JPG.
    val extension = uploadExtension.ifBlank { File(file).extension }.uppercase()
    return when (extension) {
        "GIF", "JPG", "PNG", "JPEG" -> {
            if (noteType == WorkflowNoteType.SIGNATURE) {
                AttachmentPreviewType.SIGNATURE
            } else {
                AttachmentPreviewType.PHOTO
            }
        }

        "M4A" -> AttachmentPreviewType.VOICE
        "MP4" -> AttachmentPreviewType.VIDEO
        "PDF" -> AttachmentPreviewType.PDF
        else -> {
            // Signature notes still preview as signatures when the extension is unknown or
            // missing, as long as the file is not blank.
            if (noteType == WorkflowNoteType.SIGNATURE) {
                AttachmentPreviewType.SIGNATURE
            } else {
                null
            }
        }
    }
}

fun LegacyNote.questionnaireSelectedAnswers(): List<String> = when (noteType) {
    WorkflowNoteType.SINGLE_CHOICE,
    WorkflowNoteType.MULTI_CHOICE,
    WorkflowNoteType.ANSWER,
        -> runCatching {
        // Malformed JSON or missing fields give an empty list, and null or blank answer values are
        // dropped.
        Gson()
            .fromJson(strNoteContents, NoteContent::class.java)
            ?.options
            ?.answers
            ?.mapNotNull { answer -> answer.value?.takeIf { it.isNotBlank() } }
    }
        .getOrNull()
        .orEmpty()

    else -> emptyList()
}
