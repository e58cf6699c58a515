/*
 * Turns each VoiceEvent from the view model into a screen-side effect. Close calls onBack. A
 * permission request launches the system RECORD_AUDIO prompt, whose answer comes back through the
 * launcher's callback. A forced stop ends recording and then closes.
 */
package com.velteza.legacynotes.presentation.voice

import android.Manifest
import android.media.MediaRecorder
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceScreenEventCollector(
    private val onBack: () -> Unit,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val vm: VoiceScreenViewModel,
    private val stateDelegate: State<VoiceState>,
    private val mediaRecorderDelegate: MutableState<MediaRecorder?>
) : FlowCollector<VoiceEvent> {
    override suspend fun emit(value: VoiceEvent) {
        when (value) {
            VoiceEvent.Close -> onBack()
            VoiceEvent.RequestAudioPermission -> permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            // The recorder held in mediaRecorderDelegate is stopped, together with the view model
            // and the current state, before onBack closes the screen.
            VoiceEvent.ForceStopRecording -> {
                stopRecording(vm, stateDelegate, mediaRecorderDelegate, true)
                onBack()
            }
        }
    }
}
