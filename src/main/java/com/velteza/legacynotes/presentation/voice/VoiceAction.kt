/*
 * Lists the UiAction inputs the voice screen's view model handles. These are screen open, back,
 * clear and done taps, dismissing the permission dialog, recorder start and stop carrying the file
 * path, and the microphone permission answer.
 */
package com.velteza.legacynotes.presentation.voice

import com.velteza.alvevik.core.mvi.UiAction

sealed interface VoiceAction : UiAction {
    data object ViewOpened : VoiceAction
    data object OnBack : VoiceAction
    data object Clear : VoiceAction
    data object Done : VoiceAction
    data object DismissPermissionDialog : VoiceAction
    data class RecordingStarted(val path: String) : VoiceAction
    data class RecordingStopped(val path: String, val successful: Boolean) : VoiceAction
    data class AudioPermissionResult(val granted: Boolean) : VoiceAction
}
