/*
 * Plays a draft note's audio file from disk with a MediaPlayer, showing a round play/pause button,
 * a seek slider and elapsed and total times. A DisposableEffect keyed on the file path creates and
 * asynchronously prepares the player, and releases it when the path changes or the view leaves
 * composition. A LaunchedEffect polls the playback position every 200 ms while audio plays and no
 * drag is in progress. The button and slider share the same remembered state: dragging pauses
 * playback and records whether it was playing, and releasing seeks and resumes if so.
 */
package com.velteza.deliverytask.presentation.notelist

import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velteza.deliverytask.R
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import kotlinx.coroutines.delay

/**
 * Renders the player for note.file, or only an unavailable message when the path is blank or no
 * file exists there.
 */
@Composable
fun VoiceNoteView(
    modifier: Modifier = Modifier,
    note: DraftNote
) {
    val context = LocalContext.current
    val filePath = note.file
    // Every state holder is keyed on filePath, so a different file starts from a null player, zero
    // duration and a stopped state.
    var mediaPlayer by remember(filePath) { mutableStateOf<MediaPlayer?>(null) }
    var durationMs by remember(filePath) { mutableIntStateOf(0) }
    var positionMs by remember(filePath) { mutableIntStateOf(0) }
    var isPlaying by remember(filePath) { mutableStateOf(false) }
    var isSeeking by remember(filePath) { mutableStateOf(false) }
    var wasPlayingBeforeSeek by remember(filePath) { mutableStateOf(false) }

    // A missing file gets a no-op disposer and no player, so mediaPlayer stays null and the play
    // button click returns early.
    DisposableEffect(filePath) {
        val file = File(filePath)
        if (!file.exists()) {
            object : DisposableEffectResult {
                override fun dispose() = Unit
            }
        } else {
            val player = MediaPlayer()
            mediaPlayer = player
            // If any setup call throws, the failure is swallowed and the prepared listener never
            // fires, so durationMs stays 0 and the slider remains disabled.
            runCatching {
                player.setDataSource(context, Uri.fromFile(file))
                player.setOnPreparedListener {
                    // MediaPlayer can report -1 when the duration is unknown; coercing it to 0
                    // keeps the slider disabled in that case.
                    durationMs = it.duration.coerceAtLeast(0)
                    positionMs = 0
                }
                // On reaching the end, the UI switches back to the play icon and the player is
                // rewound, so the next tap plays from the start.
                player.setOnCompletionListener {
                    isPlaying = false
                    positionMs = 0
                    runCatching { it.seekTo(0) }
                }
                player.prepareAsync()
            }

            object : DisposableEffectResult {
                /**
                 * Each teardown call has its own runCatching, so an exception from stop or reset
                 * in an unexpected player state cannot skip release.
                 */
                override fun dispose() {
                    isPlaying = false
                    runCatching { player.stop() }
                    runCatching { player.reset() }
                    runCatching { player.release() }
                    mediaPlayer = null
                }
            }
        }
    }

    // The effect restarts whenever the player, playing flag or seeking flag changes; pausing or
    // starting a drag ends the loop, so the slider position is never overwritten mid-drag.
    LaunchedEffect(mediaPlayer, isPlaying, isSeeking) {
        val currentPlayer = mediaPlayer ?: return@LaunchedEffect
        while (isPlaying && !isSeeking) {
            // If currentPosition throws, the last known position is kept; clamping to durationMs
            // pins it to 0 until the duration is known.
            positionMs = runCatching { currentPlayer.currentPosition }
                .getOrDefault(positionMs)
                .coerceIn(0, durationMs)
            delay(200)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(velteZaAppDimens.mediumSpacing)
    ) {
        // Checked on every composition, so a file deleted after the player was created shows the
        // message on the next recomposition.
        if (filePath.isBlank() || !File(filePath).exists()) {
            Text(text = stringResource(R.string.voice_note_file_unavailable))
        } else {
            // Big circular play/pause button
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(68.dp)
                        .clip(CircleShape)
                        .background(VelteZaTheme.colors.accentPositive)
                        .clickable {
                            // The player is null until the effect creates it, and a tap does
                            // nothing in that window.
                            val player = mediaPlayer ?: return@clickable
                            if (isPlaying) {
                                runCatching { player.pause() }
                                isPlaying = false
                            } else {
                                runCatching {
                                    // If at end, rewind
                                    if (durationMs > 0 && positionMs >= (durationMs - 200)) {
                                        player.seekTo(0)
                                        positionMs = 0
                                    }
                                    player.start()
                                    // Set only after start returns, so if seekTo or start throws
                                    // the icon stays on play.
                                    isPlaying = true
                                }
                            }
                        }
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(
                            id = if (isPlaying) {
                                R.drawable.ic_voice_pause
                            } else {
                                R.drawable.ic_voice_play
                            }
                        ),
                        contentDescription = if (isPlaying) {
                            stringResource(R.string.voice_note_pause)
                        } else {
                            stringResource(R.string.voice_note_start)
                        },
                        modifier = Modifier.fillMaxSize(),
                        tint = Color.White
                    )
                }
            }

            // The slider works in milliseconds over 0..durationMs, with a floor of 1 so the range
            // is never empty before preparation. The first change of a drag pauses and remembers
            // the playing state; when the drag finishes, the player seeks to the chosen position,
            // resumes only if it was playing, and clears both flags for the next drag.
            Slider(
                value = positionMs.toFloat(),
                onValueChange = { value ->
                    if (!isSeeking) {
                        isSeeking = true
                        wasPlayingBeforeSeek = isPlaying
                        // Pause while scrubbing (avoids audio thrash)
                        if (isPlaying) {
                            runCatching { mediaPlayer?.pause() }
                            isPlaying = false
                        }
                    }
                    positionMs = value.toInt().coerceIn(0, durationMs)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = velteZaAppDimens.mediumSpacing),
                enabled = durationMs > 0,
                valueRange = 0f..maxOf(durationMs.toFloat(), 1f),
                onValueChangeFinished = {
                    val target = positionMs
                    runCatching { mediaPlayer?.seekTo(target) }
                    if (wasPlayingBeforeSeek) {
                        // Both mediaPlayer calls go through a safe call, so a null player is
                        // skipped while isPlaying is still set to true.
                        runCatching { mediaPlayer?.start() }
                        isPlaying = true
                    }
                    wasPlayingBeforeSeek = false
                    isSeeking = false
                },
                colors = SliderDefaults.colors(
                    thumbColor = VelteZaTheme.colors.accentPositive,
                    activeTrackColor = VelteZaTheme.colors.accentPositive,
                    inactiveTrackColor = VelteZaTheme.colors.strokeNormal
                )
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = velteZaAppDimens.extraSmallSpacing),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = formatDuration(positionMs), textAlign = TextAlign.Start)
                Text(text = formatDuration(durationMs), textAlign = TextAlign.End)
            }
        }
    }
}

/**
 * Converts milliseconds to zero-padded minutes and seconds without an hour field: 125400 gives 125
 * s and "02:05", 3725000 gives "62:05", and negatives give "00:00".
 */
private fun formatDuration(durationMs: Int): String {
    val totalSeconds = (durationMs.coerceAtLeast(0)) / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%02d:%02d".format(minutes, seconds)
}

@LightAndDarkThemePreview
@Composable
private fun VoiceNotePreview() {
    // The blank file path makes the preview show the unavailable-file message, and no MediaPlayer
    // is created.
    VoiceNoteView(
        modifier = Modifier,
        note = DraftNote(
            dbId = 1,
            displayText = "Test",
            rawContent = "",
            serverNoteId = 1,
            lastSyncError = "Text",
            strUpdateType = "",
            deviceType = "",
            routeId = "",
            updatedAt = 1,
            workflowNoteType = WorkflowNoteType.VOICE,
            serverNoteUuid = "",
            file = "",
            noteCompletionType = TaskCompletionType.COMPLETED,
            customNoteAnswers = emptyMap(),
            strNoteContents = "",
            devLat = 1.0,
            devLng = 1.0,
            destinationId = 1,
            utcTime = 1,
            workflowGuid = "",
            actionUuid = ""
        )
    )
}
