/*
 * Ends a player's use when its Compose effect is disposed: the listener is detached first, then
 * the player is released.
 */
package com.velteza.legacynotes.presentation.video

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class PlayerDisposable(
    private val player: ExoPlayer,
    private val listener: VideoPreviewListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.release()
    }
}
