package com.velteza.legacynotes.presentation.video

import b1.K0_2
import b1.M0_2
import r6.T0_2
import r6.s_2

class VideoPreviewListener internal constructor(
    private val player: s_2,
    private val durationMs: K0_2,
    private val positionMs: K0_2,
    private val isPlaying: M0_2<Boolean>
) : T0_2.d_2 {
    override fun onIsPlayingChanged(playing: Boolean) {
        setIsPlaying(isPlaying, playing)
    }

    // 3 = ready, 4 = ended; -9223372036854775807L marks an unknown duration
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == 3) {
            val dur = player.d()
            // Only known, positive durations are stored. toInt keeps values up to Int.MAX_VALUE
            // ms, about 24.8 days.
            if (dur != -9223372036854775807L && dur > 0L) setDurationMs(durationMs, dur.toInt())
        } else if (playbackState == 4) {
            val dur = player.d()
            if (dur != -9223372036854775807L && dur > 0L) {
                val intDur = dur.toInt()
                // At the end, position is set to the duration, so progress reads full, e.g. 12000
                // of 12000 ms.
                setPositionMs(positionMs, intDur)
                setDurationMs(durationMs, intDur)
            }
        }
    }
}
