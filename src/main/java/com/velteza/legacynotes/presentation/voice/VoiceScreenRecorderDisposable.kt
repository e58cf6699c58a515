/*
 * Cleanup result for the screen's recorder effect. On dispose it stops and releases whatever
 * recorder is held, then empties the shared slot.
 */
package com.velteza.legacynotes.presentation.voice

import android.media.MediaRecorder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class VoiceScreenRecorderDisposable(
    private val mediaRecorderDelegate: MutableState<MediaRecorder?>
) : DisposableEffectResult {
    override fun dispose() {
        stopAndReleaseRecorder(mediaRecorderDelegate.value)
        // Emptying the slot afterwards means later reads find no recorder rather than a released
        // one.
        mediaRecorderDelegate.value = null
    }
}
