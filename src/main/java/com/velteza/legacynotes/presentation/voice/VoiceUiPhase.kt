package com.velteza.legacynotes.presentation.voice

/**
 * Private, so only code in this file can name these phases.
 */
private enum class VoiceUiPhase {
    Idle,
    Recording,
    RecordedPaused,
    RecordedPlaying,
}
