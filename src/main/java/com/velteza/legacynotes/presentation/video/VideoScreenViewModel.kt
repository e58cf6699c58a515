/*
 * Drives the video capture screen as an MVI view model. UI actions arrive through onAction, which
 * updates VideoState via updateState and emits one-shot VideoEvents and recording results on
 * separate channels. The route decoded from savedStateHandle supplies the maximum duration for the
 * initial state and the request code attached to each result. A recorded path is held in
 * lastResult until Accept sends it on resultFlow, or until TryAgain or a confirmed back dialog
 * deletes the file. The isLeaving flag, set by LeavingScreen and cleared by ScreenEntered,
 * suppresses recordings and failure dialogs that arrive after the screen starts closing.
 */
package com.velteza.legacynotes.presentation.video

import javax.inject.Inject
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.legacynotes.R
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.alvevik.core.mvi.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VideoScreenViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle
) : BaseViewModel<VideoState, VideoAction>() {

    /**
     * This is a getter, so each read decodes the route again; maxDurationSec takes the route's
     * default of 60 when no value was passed.
     */
    override val initialState: VideoState get() = VideoState(
        lightOn = false,
        mediaPermissionsGranted = false,
        mediaPermissionsRequested = false,
        approveVideo = false,
        maxDurationSec = savedStateHandle.toRoute<VideoScreenRoute>().maxVideoDuration
    )

    /**
     * This is a rendezvous channel, so send suspends until a collector receives, and each event
     * goes to a single collector with no replay.
     */
    private val _events: Channel<VideoEvent> = Channel()
    val events: Flow<VideoEvent> = _events.receiveAsFlow()

    /**
     * It is buffered, so sending the result in Accept need not wait for a collector before Close
     * is sent.
     */
    private val _resultFlow = Channel<VideoScreenResult>(Channel.BUFFERED)
    val resultFlow = _resultFlow.receiveAsFlow()

    private var lastResult: VideoScreenResult? = null

    private var isLeaving = false

    override fun onAction(action: VideoAction) {
        when (action) {
            VideoAction.LightClicked -> {
                updateState { copy(lightOn = !uiState.value.lightOn) }
            }

            is VideoAction.VideoRecorded -> {
                if (!isLeaving) {
                    // A null path becomes an empty string, so the result and the preview Uri both
                    // carry an empty path.
                    val filePath = action.path ?: ""
                    lastResult = VideoScreenResult(
                        savedStateHandle.toRoute<VideoScreenRoute>().requestCode,
                        filePath
                    )
                    updateState {
                        copy(
                            approveVideo = true,
                            videoUri = Uri.fromFile(File(lastResult!!.videoPath))
                        )
                    }
                }
            }

            is VideoAction.MediaPermissionResult -> {
                updateState {
                    copy(
                        mediaPermissionsGranted = action.granted
                    )
                }
                if (!action.granted) {
                    // Only the first denial launches a system permission request. A later denial,
                    // with mediaPermissionsRequested already set, shows the go-to-settings dialog
                    // instead.
                    if (!uiState.value.mediaPermissionsRequested) {
                        updateState {
                            copy(
                                mediaPermissionsRequested = true
                            )
                        }
                        viewModelScope.launch { _events.send(VideoEvent.RequestMediaPermissions) }
                    } else {
                        showDialog(
                            type = VideoMessage.VideoMessageType.PERMISSION_DENIED,
                            title = R.string.camera_permission_denied_title,
                            descr = R.string.camera_permission_denied_message,
                            positiveButtonText = R.string.go_to_settings_dialog,
                            negativeButtonText = R.string.cancel
                        )
                    }
                }

            }

            VideoAction.Accept -> {
                // The preview is cleared at once. lastResult is cleared only after both the result
                // and Close have been sent, because the coroutine may suspend on either send.
                updateState { copy(videoUri = null) }
                viewModelScope.launch {
                    lastResult?.let { _resultFlow.send(it) }
                    _events.send(VideoEvent.Close)
                    lastResult = null
                }
            }

            VideoAction.TryAgain -> {
                handleTryAgain()
            }

            VideoAction.BackRequested -> {
                showDialog(
                    type = VideoMessage.VideoMessageType.BACK_WARN,
                    title = R.string.video_back_warn_title,
                    descr = R.string.video_back_warn_descr,
                    positiveButtonText = R.string.discard,
                    negativeButtonText = R.string.cancel
                )
            }

            is VideoAction.ErrorDismissed -> {
                updateState { copy(error = null) }
                // For BACK_WARN, only the positive (discard) button deletes the recording.
                // PERMISSION_DENIED closes the screen whichever button was pressed.
                when (action.type) {
                    VideoMessage.VideoMessageType.BACK_WARN -> {
                        if (action.positiveClicked) {
                            handleTryAgain()
                        }
                    }

                    VideoMessage.VideoMessageType.PERMISSION_DENIED -> {
                        viewModelScope.launch {
                            _events.send(VideoEvent.Close)
                        }
                    }

                    VideoMessage.VideoMessageType.GENERIC_MESSAGE -> {}
                }
            }

            is VideoAction.RecordingFailed -> {
                if (!isLeaving) {
                    showDialog(
                        type = VideoMessage.VideoMessageType.GENERIC_MESSAGE,
                        title = R.string.video_recording_error_title,
                        descr = R.string.video_recording_error_description,
                        positiveButtonText =R.string.btn_ok,
                        negativeButtonText = null
                    )
                }
            }

            is VideoAction.RecordingOn -> {
                updateState { copy(isRecording = action.on) }
            }

            // This resets the same fields as LeavingScreen and re-enables handling of recordings
            // and failures.
            VideoAction.ScreenEntered -> {
                isLeaving = false
                updateState {
                    copy(approveVideo = false, videoUri = null, error = null, isRecording = false)
                }
            }

            VideoAction.LeavingScreen -> {
                // Setting isLeaving makes later VideoRecorded and RecordingFailed actions no-ops
                // until ScreenEntered clears it.
                isLeaving = true
                updateState {
                    copy(approveVideo = false, videoUri = null, error = null, isRecording = false)
                }
                viewModelScope.launch {
                    _events.send(VideoEvent.Close)
                }
            }
        }
    }

    private fun handleTryAgain() {
        // File deletion runs on Dispatchers.IO. With no lastResult the path is empty, and only an
        // existing file is deleted.
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(lastResult?.videoPath ?: "")
            if (file.exists()) {
                file.delete()
            }
            updateState { copy(approveVideo = false, videoUri = null) }
        }
    }

    /**
     * Shows a dialog by storing a VideoMessage in state.error, replacing any dialog already there.
     * ErrorDismissed clears it and acts on its type.
     */
    private fun showDialog(
        type: VideoMessage.VideoMessageType,
        title: Int,
        descr: Int,
        positiveButtonText: Int?,
        negativeButtonText: Int?
    ) {
        updateState {
            copy(
                error = VideoMessage(
                    type = type,
                    message = title,
                    description = descr,
                    positiveButtonText = positiveButtonText,
                    negativeButtonText = negativeButtonText
                )
            )
        }
    }
}
