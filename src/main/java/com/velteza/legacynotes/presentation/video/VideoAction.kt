/*
 * Lists the inputs the video screen's view model handles, from permission results and screen entry
 * through recording, errors, acceptance and back navigation; each one is a UiAction.
 */
package com.velteza.legacynotes.presentation.video

import com.velteza.alvevik.core.mvi.UiAction

sealed interface VideoAction : UiAction {
    // Permission
    data class MediaPermissionResult(val granted: Boolean) : VideoAction

    data object ScreenEntered : VideoAction
    data object LeavingScreen : VideoAction

    // Recording lifecycle
    data class RecordingOn(val on: Boolean) : VideoAction
    data object LightClicked : VideoAction
    data object RecordingFailed : VideoAction
    /**
     * The path is nullable, so a finished recording can arrive with no file path.
     */
    data class VideoRecorded(val path: String?) : VideoAction

    // Error handling
    data class ErrorDismissed(val type: VideoMessage.VideoMessageType,
                              val positiveClicked: Boolean) : VideoAction
    data object TryAgain : VideoAction

    // Confirmation
    data object Accept : VideoAction

    // Navigation
    data object BackRequested : VideoAction
}
