/*
 * Immutable UI state for the voice screen: audio permission flags, dialog visibility, recording
 * status, the recording's path and its maximum duration.
 */
package com.velteza.legacynotes.presentation.voice

import com.velteza.alvevik.core.mvi.UiState

data class VoiceState(
    val header: String,
    val audioPermissionGranted: Boolean,
    val audioPermissionRequested: Boolean,
    val showPermissionDeniedDialog: Boolean = false,
    val isRecording: Boolean,
    val hasRecording: Boolean,
    val recordingPath: String,
    val maxDurationSec: Int,
) : UiState
