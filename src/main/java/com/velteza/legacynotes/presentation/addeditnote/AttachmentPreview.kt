/*
 * Renders previews of a note attachment stored at a local file path: images and signatures as a
 * fitted picture, video through an ExoPlayer-backed view, voice recordings through a MediaPlayer
 * with a time label and progress bar, and PDFs through PdfViewer. Every preview takes the same two
 * inputs, and its close button appears only when onClear is non-null. The video and voice previews
 * tie their player's lifetime to the composition with DisposableEffect, so a new path or leaving
 * the screen releases the player, and both pause when the lifecycle owner reports ON_PAUSE. The
 * voice preview also polls the playback position every 120 ms while playing. The private wrappers
 * render each preview inside VelteZaTheme with a sample path, with and without a clear action.
 */
package com.velteza.legacynotes.presentation.addeditnote

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.rememberAsyncImagePainter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velteza.legacynotes.R
import com.velteza.alvevik.core.compose.components.PdfViewer
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Shows the image at the path in a 4:3 card with rounded corners and a shadow. The close button is
 * overlaid in the top end corner when onClear is given.
 */
@Composable
fun ImageAttachmentPreview(
    path: String,
    onClear: (() -> Unit)?
) {
    // The order of modifiers matters: the shadow is drawn with clip = false before clip(), so it
    // shows outside the rounded shape, while clip() then trims the background and the image to the
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .shadow(
                elevation = 8.dp,
                shape = VelteZaTheme.shapes.medium,
                clip = false,
                spotColor = VelteZaTheme.colors.strokeNormal
            )
            .clip(VelteZaTheme.shapes.medium)
            .background(VelteZaTheme.colors.background)
    ) {
        Image(
            painter = rememberAsyncImagePainter(Uri.fromFile(File(path))),
            contentDescription = stringResource(R.string.note_attachment_image_content_description),
            modifier = Modifier
                .fillMaxSize()
                .testTag("note_attachment_image"),
            contentScale = ContentScale.Fit
        )

        // Passing null for onClear gives a read-only preview with no close button; the same rule
        // holds in every preview in this file.
        if (onClear != null) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_close_v2,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.smallSpacing
                    )
                    .size(40.dp),
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.strokeNormal,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = onClear
            )
        }
    }
}



/**
 * Signatures use exactly the image rendering, so any layout change to ImageAttachmentPreview also
 * changes signatures.
 */
@Composable
fun SignatureAttachmentPreview(
    path: String,
    onClear: (() -> Unit)?
) {
    ImageAttachmentPreview(path, onClear)
}

@Composable
fun VideoAttachmentPreview(
    path: String,
    onClear: (() -> Unit)?
) {
    val context: Context = LocalContext.current
    // Keyed on path, so a new path yields a new Uri, and through it a fresh player and a reset
    // isPlaying flag.
    val uri: Uri = remember(path) { Uri.fromFile(File(path)) }
    // Mirrors the player's own playing state and only chooses the play or pause icon; the click
    // handler asks the player directly.
    var isPlaying by remember(uri) { mutableStateOf(false) }

    // One ExoPlayer per Uri; it is released only by the DisposableEffect below, which is keyed on
    // this same instance.
    val player: ExoPlayer = remember(uri) {
        ExoPlayer.Builder(context).build()
    }

    // Copies the player's playing callbacks into isPlaying. On dispose, whether from a new player
    // or from leaving the composition, the listener is removed and the player released, so the old
    // instance must not be used afterwards.
    DisposableEffect(player) {
        val listener: Player.Listener = object : Player.Listener {
            override fun onIsPlayingChanged(value: Boolean) {
                isPlaying = value
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses playback when the screen goes to the background; nothing resumes it on ON_RESUME, so
    // the user must tap play again.
    DisposableEffect(lifecycleOwner, player) {
        val observer: LifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                player.pause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Loads and prepares the file but does not start it; playback only begins when the centre
    // button is tapped.
    LaunchedEffect(uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .shadow(
                elevation = 8.dp,
                shape = VelteZaTheme.shapes.medium,
                clip = false,
                spotColor = VelteZaTheme.colors.strokeNormal
            )
            .clip(VelteZaTheme.shapes.medium)
            .background(VelteZaTheme.colors.background)
    ) {
        // The factory builds the view once, while update runs on every recomposition and
        // re-attaches the current player, so after a path change the same view shows the new
        // player.
        AndroidView(
            factory = { ctx: Context ->
                StyledPlayerView(ctx).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // The built-in controller and buffering spinner are turned off, leaving the
                    // centre overlay as the only playback control.
                    useController = false
                    setShowBuffering(StyledPlayerView.SHOW_BUFFERING_NEVER)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { it.player = player }
        )

        // An 80 dp circular tap target in the centre that toggles playback; its background is
        // transparent, so only the icon and a faint shadow show.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(80.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = CircleShape,
                    clip = false
                )
                .clip(CircleShape)
                .background(Color.Transparent)
                .clickable {
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        // Once playback has ended, play() on its own would stay at the end, so
                        // seeking to 0 first makes a tap replay the clip from the start.
                        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
                        player.play()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(
                    if (isPlaying) DesignSystemR.drawable.ic_voice_pause else DesignSystemR.drawable.ic_voice_play
                ),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
        }

        if (onClear != null) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_close_v2,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.smallSpacing
                    )
                    .size(40.dp),
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.strokeNormal,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = onClear
            )
        }
    }
}

/**
 * Plays a voice recording with a play/pause button, a "position / duration" label, a thin progress
 * bar and an optional close button. All of its state is keyed on path and resets when the path
 * changes.
 */
@Composable
fun VoiceAttachmentPreview(
    path: String,
    onClear: (() -> Unit)?
) {
    val context: Context = LocalContext.current
    // Held in Compose state so that the polling effect restarts and the click handler sees the
    // current instance; it stays null while the file is missing.
    var mediaPlayer: MediaPlayer? by remember(path) { mutableStateOf(null) }
    var positionMs by remember(path) { mutableIntStateOf(0) }
    var durationMs by remember(path) { mutableIntStateOf(0) }
    var isPlaying by remember(path) { mutableStateOf(false) }

    // When the file does not exist, no player is made: taps do nothing and the label reads "0:00 /
    // 0:00".
    DisposableEffect(path) {
        val file: File = File(path)
        if (file.exists().not()) return@DisposableEffect onDispose { }

        val player: MediaPlayer = MediaPlayer()
        mediaPlayer = player

        // Setup errors are swallowed, but the player is still stored, so a later start() may fail;
        // that failure is caught in the click handler and leaves isPlaying false.
        runCatching {
            player.setDataSource(context, Uri.fromFile(file))
            // The duration is only known after the asynchronous prepare, and negative values are
            // clamped to 0, so until then the bar stays empty and the label shows 0:00.
            player.setOnPreparedListener { p: MediaPlayer -> durationMs = p.duration.coerceAtLeast(0) }
            // On completion the position snaps to the full duration, which fills the bar and makes
            // the next tap take the restart branch.
            player.setOnCompletionListener { p: MediaPlayer -> isPlaying = false
                positionMs = p.duration.coerceAtLeast(0)
            }
            player.prepareAsync()
        }

        // Each teardown step runs in its own runCatching so that a failing stop() or reset()
        // cannot skip release(); mediaPlayer is cleared so the click handler and the polling loop
        // stop using it.
        onDispose {
            isPlaying = false
            runCatching { player.stop() }
            runCatching { player.reset() }
            runCatching { player.release() }
            mediaPlayer = null
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses only a player that is playing, and clears isPlaying, which also ends the polling
    // loop.
    DisposableEffect(lifecycleOwner) {
        val observer: LifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                val player: MediaPlayer? = mediaPlayer
                if (player != null && isPlaying) {
                    runCatching { player.pause() }
                    isPlaying = false
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Restarts whenever the player or isPlaying changes. The loop reads the current state on each
    // pass and stops once isPlaying turns false.
    LaunchedEffect(mediaPlayer, isPlaying) {
        val player: MediaPlayer = mediaPlayer ?: return@LaunchedEffect
        while (isPlaying) {
            // Keep the last known position when the player can't report one
            positionMs = runCatching { player.currentPosition }.getOrDefault(positionMs).coerceIn(0, durationMs)
            delay(120)
        }
    }

    // For example, 4500 ms of 9000 ms gives 0.5. A zero duration gives 0 and avoids dividing by
    // zero.
    val progress: Float = if (durationMs > 0) (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f) else 0f
    // For example, a position of 65000 ms and a duration of 125000 ms read "1:05 / 2:05".
    val timeText: String = "${toShortTimestamp(positionMs.toLong())} / ${toShortTimestamp(durationMs.toLong())}"

    // Unlike the other cards, the shadow sits on this outer box and the clip on the inner row, and
    // the height comes from the row's content instead of a 4:3 ratio.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = VelteZaTheme.shapes.medium,
                clip = false,
                spotColor = VelteZaTheme.colors.strokeNormal
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(VelteZaTheme.shapes.medium)
                .background(VelteZaTheme.colors.background)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconOnlyCircleButton(
                iconResId = if (isPlaying) DesignSystemR.drawable.ic_voice_pause else DesignSystemR.drawable.ic_voice_play,
                modifier = Modifier.size(32.dp),
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.background,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = {
                    val player: MediaPlayer = mediaPlayer ?: return@IconOnlyCircleButton
                    if (isPlaying) {
                        runCatching { player.pause() }
                        isPlaying = false
                    } else {
                        runCatching {
                            // Restart from the beginning when playback has (almost) reached the end
                            if (durationMs > 0 && positionMs >= durationMs - 200) {
                                player.seekTo(0)
                                positionMs = 0
                            }
                            player.start()
                            // Set after start() inside the same runCatching, so if start throws,
                            // the icon stays on play and no polling begins.
                            isPlaying = true
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = timeText,
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12Regular
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The track takes the width left over in the row, and the inner box fills the share
            // given by progress, for example half the track at 0.5.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
                    .clip(RoundedCornerShape(1.dp))
                    .background(VelteZaTheme.colors.strokeNormal)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .background(VelteZaTheme.colors.textSoft)
                )
            }
            // The spacer is added together with the button so that no extra gap is left when there
            // is no clear action.
            if (onClear != null) {
                Spacer(modifier = Modifier.width(10.dp))
                IconOnlyCircleButton(
                    iconResId = DesignSystemR.drawable.ic_close_v2,
                    modifier = Modifier.size(40.dp),
                    contentDescription = null,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = VelteZaTheme.colors.strokeNormal,
                        contentColor = VelteZaTheme.colors.textSoft
                    ),
                    onClick = onClear
                )
            }
        }
    }
}

/**
 * Cuts milliseconds down to whole seconds and formats them as minutes:seconds without an hours
 * field, so 65999 ms gives "1:05" and 3600000 ms gives "60:00"; zero or negative input returns
 * "0:00".
 */
private fun toShortTimestamp(timestampMs: Long): String {
    if (timestampMs <= 0) return "0:00"
    val totalSeconds: Long = timestampMs / 1000
    val minutes: Long = totalSeconds / 60
    val seconds: Long = totalSeconds % 60
    // Formats with the default locale, so the digits follow the device's locale settings.
    return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
}

/**
 * Renders a preview with an empty path and no close button inside the theme; the wrappers below
 * follow the same pattern for each type with a sample path.
 */
@Composable
private fun ImageAttachmentPreviewNoAction() {
    VelteZaTheme {
        ImageAttachmentPreview(
            path = "",
            onClear = null
        )
    }
}

@Composable
private fun ImageAttachmentPreviewWithClear() {
    VelteZaTheme {
        ImageAttachmentPreview(
            path = "/path/to/image.jpg",
            onClear = {}
        )
    }
}

@Composable
private fun SignatureAttachmentPreviewNoAction() {
    VelteZaTheme {
        SignatureAttachmentPreview(
            path = "",
            onClear = null
        )
    }
}

@Composable
private fun SignatureAttachmentPreviewWithClear() {
    VelteZaTheme {
        SignatureAttachmentPreview(
            path = "/path/to/signature.png",
            onClear = {}
        )
    }
}

@Composable
private fun VideoAttachmentPreviewNoAction() {
    VelteZaTheme {
        VideoAttachmentPreview(
            path = "",
            onClear = null
        )
    }
}

@Composable
private fun VideoAttachmentPreviewWithClear() {
    VelteZaTheme {
        VideoAttachmentPreview(
            path = "/path/to/video.mp4",
            onClear = {}
        )
    }
}

/**
 * With an empty path, the file check fails, so no MediaPlayer is created and only the static row
 * is drawn.
 */
@Composable
private fun VoiceAttachmentPreviewNoAction() {
    VelteZaTheme {
        VoiceAttachmentPreview(
            path = "",
            onClear = null
        )
    }
}

@Composable
private fun VoiceAttachmentPreviewWithClear() {
    VelteZaTheme {
        VoiceAttachmentPreview(
            path = "/path/to/audio.mp3",
            onClear = {}
        )
    }
}

/**
 * Unlike the 4:3 image and video cards, this card fills all the space its parent gives it, with
 * the close button overlaid in the top end corner.
 */
@Composable
fun PdfAttachmentPreview(
    path: String,
    onClear: (() -> Unit)?
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shadow(
                elevation = 8.dp,
                shape = VelteZaTheme.shapes.medium,
                clip = false,
                spotColor = VelteZaTheme.colors.strokeNormal
            )
            .clip(VelteZaTheme.shapes.medium)
            .background(VelteZaTheme.colors.background)
    ) {
        // The viewer gets the File directly and fills only the width; its height is left to
        // PdfViewer within the box.
        PdfViewer(File(path), Modifier.fillMaxWidth())

        if (onClear != null) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_close_v2,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.smallSpacing
                    )
                    .size(40.dp),
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.strokeNormal,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = onClear
            )
        }
    }
}

@Composable
private fun PdfAttachmentPreviewNoAction() {
    VelteZaTheme {
        PdfAttachmentPreview(
            path = "",
            onClear = null
        )
    }
}

@Composable
private fun PdfAttachmentPreviewWithClear() {
    VelteZaTheme {
        PdfAttachmentPreview(
            path = "/path/to/file.pdf",
            onClear = {}
        )
    }
}
