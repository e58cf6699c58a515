package com.velteza.legacynotes.presentation.video

import b1.e0
import r6.s_2

class PlayerDisposable(
    private val player: s_2,
    private val listener: VideoPreviewListener
) : e0 {
    /**
     * After this runs the player is released and must not be reused.
     */
    override fun dispose() {
        player.i(listener)
        player.release()
    }
}
