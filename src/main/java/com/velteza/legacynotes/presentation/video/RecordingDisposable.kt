package com.velteza.legacynotes.presentation.video

import androidx.camera.video.Recording
import b1.M0_2
import b1.e0
import java.io.File

class RecordingDisposable(
    private val vm: VideoScreenViewModel,
    private val activeRecording: M0_2<Recording?>,
    private val currentTempFile: M0_2<File?>
) : e0 {
    override fun dispose() {
        // Stop whatever is active
        getActiveRecording(activeRecording)?.stop()
        // Cleared even when no recording was active to stop.
        setActiveRecording(activeRecording, null)
        // If user didn’t Accept, cleanup the temp file
        if (!vm.uiState.value.approveVideo) {
            val f = getCurrentTempFile(currentTempFile)
            if (f != null && f.exists()) f.delete()
            setCurrentTempFile(currentTempFile, null)
        }
    }
}
