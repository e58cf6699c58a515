/*
 * Names four voice screen phases; a finished recording is either paused or playing.
 */
package com.velteza.legacynotes.presentation.voice

internal enum class VoiceUiPhase {
    Idle,
    Recording,
    RecordedPaused,
    RecordedPlaying,
}
