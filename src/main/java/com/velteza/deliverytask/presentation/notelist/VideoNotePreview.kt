/*
 * Plays a video note inline by wrapping a platform VideoView in Compose, pointed at the note's
 * local file. Once the player is prepared, the video starts by itself and loops inside a
 * full-width box 200 dp tall. A private preview feeds it a sample DraftNote of VIDEO type.
 */
package com.velteza.deliverytask.presentation.notelist

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File

@Composable
@LightAndDarkThemePreview
private fun VideoNotePreview() {
    VideoNoteView(
        modifier = Modifier,
        note = DraftNote(
            destinationId = 1,
            routeId = "1",
            destinationUuid = "Test",
            workflowGuid = "",
            dbId = 1,
            displayText = "Text",
            file = "",
            lastSyncError = "",
            rawContent = "",
            serverNoteUuid = "",
            strNoteContents = "",
            noteCompletionType = TaskCompletionType.COMPLETED,
            workflowNoteType = WorkflowNoteType.VIDEO,
            customNoteAnswers = emptyMap(),
            strUpdateType = "",
            devLat = 1.0,
            devLng = 1.0,
            updatedAt = 1,
            utcTime = 1,
            deviceType = "",
            actionUuid = "",
        )
    )
}

@Composable
fun VideoNoteView(modifier: Modifier = Modifier, note: DraftNote) {

    // Read during composition and captured by the factory lambda below.
    val videoUri = note.file

    // The factory runs when the view is first created; with no update block, later recompositions
    // with another note do not reset the URI.
    AndroidView(
        modifier = modifier.fillMaxWidth().height(200.dp).padding(velteZaAppDimens.mediumSpacing),
        factory = { context ->
            VideoView(context).apply {
                // MATCH_PARENT makes the VideoView fill the 200 dp box set by the Compose
                // modifier.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setVideoURI(Uri.fromFile(File(videoUri)))
                setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.isLooping = true
                    // Calls VideoView.start() through the apply receiver, not on the MediaPlayer,
                    // so playback begins as soon as preparation finishes.
                    start()
                }
            }
        }
    )
}
