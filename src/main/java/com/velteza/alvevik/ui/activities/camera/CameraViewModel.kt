/*
 * Runs a camera screen's capture flow as a small state machine over one immutable State snapshot
 * held in a StateFlow. One-shot commands (take picture, start or stop recording, send result, hide
 * zoom slider) go out through shared flows with a one-slot buffer, so tryEmit holds one value for
 * a slow collector and returns false, losing the value, if a second arrives first. The UI calls
 * onShutterClicked, which picks an action from stage and mode. The camera side reports back
 * through onImageTaken and onNewRecordingEvent, which move the stage and remember the saved file's
 * uri. From ShowingResult, acceptLastSavedMedia sends the result, or retryCapture returns to
 * Initial and deletes the files.
 */
package com.velteza.alvevik.ui.activities.camera

import android.net.Uri
import android.util.Log
import androidx.camera.video.VideoRecordEvent
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraViewModel : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    private val _takePictureEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val takePictureEvent = _takePictureEvent.asSharedFlow()

    private val _startRecordingEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val startRecordingEvent = _startRecordingEvent.asSharedFlow()

    private val _stopRecordingEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val stopRecordingEvent = _stopRecordingEvent.asSharedFlow()

    private val _recordingFinishedEvent =
        MutableSharedFlow<VideoRecordEvent.Finalize>(extraBufferCapacity = 1)
    val recordingFinishedEvent = _recordingFinishedEvent.asSharedFlow()

    private val _sendResultEvent = MutableSharedFlow<CameraActivity.Result>(extraBufferCapacity = 1)
    val sendResultEvent = _sendResultEvent.asSharedFlow()

    private val _zoomSliderVisibility = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val zoomSliderVisibility: Flow<Boolean> = _zoomSliderVisibility.asSharedFlow()

    val currentMode get() = _state.value.mode

    // Stage
    val currentStage get() = _state.value.stage

    // Flash
    val currentFlashMode get() = _state.value.flashMode

    // Camera position
    val currentCameraPosition get() = _state.value.cameraPosition

    // Max recording duration, in seconds; values not above the minimum are rejected
    var maxRecordingDuration: Int by Delegates.vetoable(60) { _, _, newValue ->
        newValue > MIN_VIDEO_DURATION
    }

    // Media
    private var lastSavedImageUri: Uri? = null
    /**
     * Image and video uris are kept apart so acceptLastSavedMedia can pick the one matching the
     * current mode; they stay set after a result is sent and are cleared only by a successful
     * delete.
     */
    private var lastSavedVideoUri: Uri? = null

    /**
     * A null uri still moves the stage to ShowingResult, but acceptLastSavedMedia then has nothing
     * to send.
     */
    fun onImageTaken(uri: Uri?) {
        lastSavedImageUri = uri
        _state.update { it.copy(stage = State.Stage.ShowingResult, uriToShow = uri) }
    }

    fun onNewRecordingEvent(event: VideoRecordEvent) {
        if (event is VideoRecordEvent.Start) {
            _state.update { it.copy(stage = State.Stage.Recording) }
        } else if (event is VideoRecordEvent.Status) {
            // Whole seconds, truncated: 12.7e9 nanos gives 12, so with a 60-second limit the
            // countdown shows 48.
            val recordedSeconds =
                (event.recordingStats.recordedDurationNanos / 1e9).toInt()
            // Clamped so a Status event that arrives past the limit shows 0 rather than a negative
            // number.
            val remainingSeconds =
                (maxRecordingDuration - recordedSeconds).coerceAtLeast(0)

            _state.update { it.copy(remainingRecordingSeconds = remainingSeconds) }

            // Check if recording is done
            if (remainingSeconds == 0) {
                // This only emits the stop command; the stage stays Recording until the Finalize
                // event arrives, and each further Status event at zero emits the command again.
                stopRecordingVideo()
            }
        } else if (event is VideoRecordEvent.Finalize) {
            val uri = event.outputResults.outputUri
            // Emitted before the error check, so collectors see every finalize, including the
            // failed ones that reset to Initial below.
            _recordingFinishedEvent.tryEmit(event)
            // Some errors (e.g. the camera closing) still leave a playable file; only a
            // recording that produced no file (empty uri) is dropped.
            if (event.hasError() && uri == Uri.EMPTY) {
                Log.e(TAG, "Recording finalized with error ${event.error}", event.cause)
                // The countdown is reset to the full limit so the next take starts from
                // maxRecordingDuration.
                _state.update {
                    it.copy(
                        stage = State.Stage.Initial,
                        remainingRecordingSeconds = maxRecordingDuration,
                        uriToShow = null
                    )
                }
                return
            }
            // Also reached for a finalize that has an error but still produced a file, which is
            // then shown and can be accepted.
            lastSavedVideoUri = uri
            _state.update {
                it.copy(
                    stage = State.Stage.ShowingResult,
                    remainingRecordingSeconds = maxRecordingDuration,
                    uriToShow = uri
                )
            }
        }
    }

    fun acceptLastSavedMedia() {
        val mode = _state.value.mode
        // With no uri saved for the current mode, nothing is emitted.
        val uri = when (mode) {
            CameraActivity.Media.Image -> lastSavedImageUri
            CameraActivity.Media.Video -> lastSavedVideoUri
        } ?: return
        _sendResultEvent.tryEmit(CameraActivity.Result(mode, uri))
    }

    fun onShutterClicked() {
        // In ShowingResult the shutter does nothing; the user leaves that stage through
        // acceptLastSavedMedia or retryCapture.
        when (_state.value.stage) {
            State.Stage.Initial -> when (_state.value.mode) {
                CameraActivity.Media.Image -> takeImage()
                CameraActivity.Media.Video -> startRecordingVideo()
            }
            State.Stage.Recording -> stopRecordingVideo()
            State.Stage.ShowingResult -> {
                /* no-op */
            }
        }
    }

    fun flipCamera() {
        _state.update {
            it.copy(cameraPosition = currentCameraPosition.next(), zoomRatio = DEFAULT_ZOOM)
        }
    }

    fun changeToNextFlashMode() {
        _state.update {
            it.copy(flashMode = currentFlashMode.next())
        }
    }

    fun onModeChanged(mode: CameraActivity.Media) {
        _state.update {
            it.copy(mode = mode, zoomRatio = DEFAULT_ZOOM)
        }
    }

    fun onZoomRatioChanged(zoomRatio: Float) {
        _state.update {
            it.copy(zoomRatio = zoomRatio)
        }
        // Hide the slider after moving it
        _zoomSliderVisibility.tryEmit(false)
    }

    private fun takeImage() {
        _takePictureEvent.tryEmit(Unit)
    }

    private fun startRecordingVideo() {
        _startRecordingEvent.tryEmit(Unit)
    }

    fun stopRecordingVideo() {
        _stopRecordingEvent.tryEmit(Unit)
    }

    /**
     * The stage returns to Initial at once, while the deletion finishes later in a coroutine.
     */
    fun retryCapture() {
        _state.update {
            it.copy(stage = State.Stage.Initial)
        }

        deleteCapturedMedia()
    }

    private fun deleteCapturedMedia() {
        // File deletion runs on the IO dispatcher.
        viewModelScope.launch {
            lastSavedImageUri?.let {
                val success = withContext(Dispatchers.IO) { it.toFile().delete() }
                if (success) {
                    // The field is cleared only if it still holds the deleted uri, so a capture
                    // saved while the IO delete ran is kept.
                    if (lastSavedImageUri == it) lastSavedImageUri = null
                } else {
                    Log.e(TAG, "Failed to delete image!")
                }
            }

            lastSavedVideoUri?.let {
                val success = withContext(Dispatchers.IO) { it.toFile().delete() }
                if (success) {
                    if (lastSavedVideoUri == it) lastSavedVideoUri = null
                } else {
                    Log.e(TAG, "Failed to delete video!")
                }
            }
        }
    }

    /**
     * All changes go through copy inside _state.update, whose compare-and-set retry keeps
     * concurrent updates from overwriting each other. remainingRecordingSeconds stays 0 until the
     * first Status or Finalize event sets it.
     */
    data class State(
        val stage: Stage = Stage.Initial,
        val mode: CameraActivity.Media = CameraActivity.Media.Image,
        val cameraPosition: CameraActivity.CameraPosition = CameraActivity.CameraPosition.Rear,
        val flashMode: CameraActivity.FlashMode = CameraActivity.FlashMode.Off,
        val zoomRatio: Float = DEFAULT_ZOOM,
        val remainingRecordingSeconds: Int = 0,
        val uriToShow: Uri? = null
    ) {
        enum class Stage {
            Initial,
            Recording,
            ShowingResult,
        }
    }

    companion object {
        private val TAG = CameraViewModel::class.simpleName
        /**
         * The vetoable check is strictly greater than this, so maxRecordingDuration accepts only 2
         * or more; setting 1 leaves the previous value in place.
         */
        private const val MIN_VIDEO_DURATION = 1
        const val DEFAULT_ZOOM = 1f
    }
}
