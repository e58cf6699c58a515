/*
 * Immutable UI state for the video screen, holding permission flags, recording status, a duration
 * limit, the recorded video Uri and an optional error.
 */
package com.velteza.legacynotes.presentation.video

import android.net.Uri
import com.velteza.alvevik.core.mvi.UiState

data class VideoState(
    val lightOn: Boolean,
    val mediaPermissionsGranted: Boolean,
    val mediaPermissionsRequested: Boolean,
    val approveVideo: Boolean,
    val maxDurationSec: Int,
    val videoUri: Uri? = null,
    val error: VideoMessage? = null,
    val isRecording: Boolean = false
) : UiState
