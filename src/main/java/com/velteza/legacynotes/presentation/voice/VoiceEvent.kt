/*
 * One-shot commands sent to the screen: close it, request microphone permission, or force-stop
 * recording.
 */
package com.velteza.legacynotes.presentation.voice

sealed interface VoiceEvent {
    data object Close : VoiceEvent
    data object RequestAudioPermission : VoiceEvent
    data object ForceStopRecording : VoiceEvent
}
