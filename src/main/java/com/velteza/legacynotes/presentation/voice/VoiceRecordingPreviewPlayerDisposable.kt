/*
 * Cleanup result that tears down a preview MediaPlayer when its effect leaves composition. It sets
 * the shared play flag to false and empties the shared player slot, so the UI no longer sees a
 * live player.
 */
package com.velteza.legacynotes.presentation.voice

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class VoiceRecordingPreviewPlayerDisposable(
    private val disposableEffectScope: DisposableEffectScope,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val player: MediaPlayer,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        isPlayingDelegate.value = false
        // Each player call is wrapped separately, so one that throws does not skip the reset, the
        // release or the clearing of the slot.
        runCatching { player.stop() }
        runCatching { player.reset() }
        runCatching { player.release() }
        mediaPlayerDelegate.value = null
    }
}
