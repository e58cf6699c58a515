/*
 * Tears down recording state when its Compose effect is disposed: any active recording is stopped
 * and cleared, and the temporary file is deleted unless the view model's state shows the video was
 * approved.
 */
package com.velteza.legacynotes.presentation.video

import androidx.camera.video.Recording
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File

class RecordingDisposable(
    private val vm: VideoScreenViewModel,
    private val activeRecording: MutableState<Recording?>,
    private val currentTempFile: MutableState<File?>
) : DisposableEffectResult {
    override fun dispose() {
        // Stop whatever is active
        activeRecording.value?.stop()
        activeRecording.value = null
        // If user didn’t Accept, cleanup the temp file
        if (!vm.uiState.value.approveVideo) {
            val f = currentTempFile.value
            if (f != null && f.exists()) f.delete()
            // The file reference is cleared only on this path, so an approved file stays
            // referenced.
            currentTempFile.value = null
        }
    }
}
