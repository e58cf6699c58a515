/*
 * Mirrors an ExoPlayer's playback into Compose state: playing changes go straight to isPlaying,
 * the duration is copied once the player is ready, and at the end the position is also pinned to
 * that duration.
 */
package com.velteza.legacynotes.presentation.video

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class VideoPreviewListener internal constructor(
    private val player: ExoPlayer,
    private val durationMs: MutableIntState,
    private val positionMs: MutableIntState,
    private val isPlaying: MutableState<Boolean>
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying.value = playing
    }

    // 3 = ready, 4 = ended; -9223372036854775807L marks an unknown duration
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == 3) {
            val dur = player.duration
            // The Long duration is narrowed with toInt, so a known duration of 12500 ms is stored
            // as 12500.
            if (dur != -9223372036854775807L && dur > 0L) durationMs.intValue = dur.toInt()
        } else if (playbackState == 4) {
            val dur = player.duration
            if (dur != -9223372036854775807L && dur > 0L) {
                val intDur = dur.toInt()
                // Setting the position to the duration at the end makes progress read as full, for
                // example 12500 of 12500.
                positionMs.intValue = intDur
                durationMs.intValue = intDur
            }
        }
    }
}
