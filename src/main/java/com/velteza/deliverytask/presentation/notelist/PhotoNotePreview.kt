/*
 * Shows a photo note by loading the image file at the note's local path with Coil and drawing it
 * full width inside medium padding. A preview function feeds the view a hand-built DraftNote of
 * PHOTO type, and only its file field affects what is drawn.
 */
package com.velteza.deliverytask.presentation.notelist

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import coil.compose.rememberAsyncImagePainter
import java.io.File

/**
 * Design-time preview only; being private, it cannot be called from other files.
 */
@Composable
@LightAndDarkThemePreview
private fun PhotoNotePreview() {
    PhotoNoteView(
        modifier = Modifier,
        note = DraftNote(
            destinationId = 1,
            routeId = "1",
            destinationUuid = "Test",
            workflowGuid = "",
            actionUuid = "",
            dbId = 1,
            displayText = "Text",
            file = "",
            lastSyncError = "",
            rawContent = "",
            serverNoteUuid = "",
            strNoteContents = "",
            noteCompletionType = TaskCompletionType.COMPLETED,
            workflowNoteType = WorkflowNoteType.PHOTO,
            customNoteAnswers = emptyMap(),
            strUpdateType = "",
            devLat = 1.0,
            devLng = 1.0,
            updatedAt = 1,
            utcTime = 1,
            deviceType = "",
        )
    )
}

/**
 * Only note.file is read, and the passed modifier is extended with width and padding rather than
 * replaced.
 */
@Composable
fun PhotoNoteView(modifier: Modifier = Modifier, note: DraftNote) {
    // ContentScale.Fit keeps the photo's aspect ratio and scales it until it fits inside the
    // padded full-width area.
    Image(
        modifier = modifier
            .fillMaxWidth()
            .padding(velteZaAppDimens.mediumSpacing),
        // Async image painter loading the note's local file
        painter = rememberAsyncImagePainter(Uri.fromFile(File(note.file))),
        contentDescription = "Photo preview",
        contentScale = ContentScale.Fit
    )
}
