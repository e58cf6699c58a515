/*
 * Runs the voice recording screen: the route in SavedStateHandle seeds the state, and UI actions
 * update that state and emit one-shot events (permission request, close, force stop). A successful
 * recording is kept in lastResult and reaches resultFlow only when Done arrives while hasRecording
 * is true. clearRecording deletes the file and resets the state in a coroutine on Dispatchers.IO,
 * so the reset happens after the call returns.
 */
package com.velteza.legacynotes.presentation.voice

import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.alvevik.core.mvi.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VoiceScreenViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle
) : BaseViewModel<VoiceState, VoiceAction>() {

    /**
     * The route is decoded again each time this getter is read, and the permission and recording
     * flags start out false.
     */
    override val initialState: VoiceState
        get() {
            val route = savedStateHandle.toRoute<VoiceScreenRoute>()
            return VoiceState(
                header = route.header,
                audioPermissionGranted = false,
                audioPermissionRequested = false,
                isRecording = false,
                hasRecording = false,
                recordingPath = "",
                maxDurationSec = route.maxDurationSec
            )
        }

    /**
     * This is a rendezvous channel: send suspends until a collector takes the event, so every send
     * is launched in viewModelScope.
     */
    private val _events = Channel<VoiceEvent>()
    val events = _events.receiveAsFlow()

    /**
     * Buffered, so sending a result does not wait for a collector to be ready.
     */
    private val _resultFlow = Channel<VoiceScreenResult>(Channel.BUFFERED)
    val resultFlow = _resultFlow.receiveAsFlow()

    /**
     * Set by a successful RecordingStopped and cleared by Done, Clear and OnBack.
     */
    private var lastResult: VoiceScreenResult? = null

    override fun onAction(action: VoiceAction) {
        when (action) {
            is VoiceAction.ViewOpened -> {
                val route = savedStateHandle.toRoute<VoiceScreenRoute>()
                updateState {
                    copy(header = route.header, maxDurationSec = route.maxDurationSec)
                }
            }
            is VoiceAction.AudioPermissionResult -> {
                updateState { copy(audioPermissionGranted = action.granted) }
                // The first denial requests permission. For example, granted=false with
                // requested=false sets requested=true and sends RequestAudioPermission, and a
                // later denial shows the dialog.
                if (!action.granted && !uiState.value.audioPermissionRequested) {
                    updateState { copy(audioPermissionRequested = true) }
                    viewModelScope.launch { _events.send(VoiceEvent.RequestAudioPermission) }
                } else if (!action.granted) {
                    updateState { copy(showPermissionDeniedDialog = true) }
                }
            }
            VoiceAction.DismissPermissionDialog -> {
                updateState { copy(showPermissionDeniedDialog = false) }
                viewModelScope.launch { _events.send(VoiceEvent.Close) }
            }
            is VoiceAction.RecordingStarted -> updateState {
                copy(isRecording = true, hasRecording = false, recordingPath = action.path)
            }
            is VoiceAction.RecordingStopped -> {
                // A result is built only for a successful stop with a nonblank path. Any other
                // stop marks the state as having no recording.
                if (action.successful && action.path.isNotBlank()) {
                    val route = savedStateHandle.toRoute<VoiceScreenRoute>()
                    lastResult = VoiceScreenResult(
                        requestCode = route.requestCode,
                        voicePath = action.path
                    )
                    updateState {
                        copy(isRecording = false, hasRecording = true, recordingPath = action.path)
                    }
                } else {
                    updateState { copy(isRecording = false, hasRecording = false, recordingPath = "") }
                }
            }
            VoiceAction.Clear -> clearRecording()
            VoiceAction.Done -> {
                // Done does nothing without a recording. Inside the coroutine, the result is
                // queued before Close is sent, and the state is reset afterwards.
                if (uiState.value.hasRecording) {
                    viewModelScope.launch {
                        lastResult?.let { _resultFlow.send(it) }
                        _events.send(VoiceEvent.Close)
                        lastResult = null
                        updateState {
                            copy(hasRecording = false, recordingPath = "")
                        }
                    }
                }
            }
            VoiceAction.OnBack -> {
                val wasRecording = uiState.value.isRecording
                clearRecording()
                // The state reset in clearRecording runs in a background coroutine, so the flag is
                // read before clearRecording starts.
                if (wasRecording) {
                    // While recording, the UI is told to stop the recorder instead of closing.
                    viewModelScope.launch { _events.send(VoiceEvent.ForceStopRecording) }
                } else {
                    viewModelScope.launch { _events.send(VoiceEvent.Close) }
                }
            }
        }
    }

    /**
     * The path is read before launching, so the file deleted is the one in the state at call time.
     * lastResult is cleared at once, but the state reset follows later on the IO dispatcher.
     */
    private fun clearRecording() {
        val path = uiState.value.recordingPath
        lastResult = null
        viewModelScope.launch(Dispatchers.IO) {
            if (path.isNotBlank()) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
            updateState { copy(isRecording = false, hasRecording = false, recordingPath = "") }
        }
    }
}
