/*
 * Draws a glow along the top, left and right edges that pulses in a repeating 1750 ms loop, and
 * plays a warning sound in step with it. A frame loop turns elapsed frame time into a loop index
 * and an intensity, both held in Compose state. The Canvas reads the intensity to size and tint
 * the bands. A sound coroutine watches the index to replay the clip. On disposal, PlayerHandle
 * stops that coroutine, fades the player out, releases it and then cancels the private scope.
 */
package navigation.compose

import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.SupervisorJob
import navigation.R

/**
 * Pairs of (time in ms, intensity) for one pulse: full at 450, a dip to 0.25, a second peak of
 * 0.8, then 0 at 1750. Times must rise for envelopeAt's search.
 */
private val keyframes = listOf(
    0L to 0f,
    450L to 1f,
    950L to 0.25f,
    1250L to 0.8f,
    1750L to 0f,
)

// Pulse intensity at elapsedMs within one loop, linearly interpolated between the keyframes.
private fun envelopeAt(elapsedMs: Long, loopDurationMs: Long): Float {
    // The appended point closes the curve at 0. Its time is capped at 1750, so with a 1750 ms loop
    // it repeats the last keyframe and forms a zero-width segment.
    val points = keyframes + (loopDurationMs.coerceAtMost(keyframes.last().first) to 0f)
    for (i in 0 until points.size - 1) {
        val (aTime, aValue) = points[i]
        val (bTime, bValue) = points[i + 1]
        if (elapsedMs in aTime..bTime) {
            if (bTime == aTime) return bValue
            // Example: elapsed 700 falls in 450..950, so t = 250/500 = 0.5 and lerp(1, 0.25, 0.5)
            // = 0.625.
            val t = (elapsedMs - aTime).toFloat() / (bTime - aTime)
            return lerp(aValue, bValue, t)
        }
    }
    // Reached only when elapsedMs lies outside 0 up to the last point's time.
    return 0f
}

@Composable
fun EdgeWarningComponent(
    modifier: Modifier = Modifier,
    color: Color = Color.Red,
    width: Dp = 150.dp,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // A scope tied to the composition would be cancelled when the composable leaves, which would
    // cut off the fade-out launched in dispose.
    val scope = remember {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
    val intensity = remember { mutableFloatStateOf(0f) }
    val currentIndex = remember { mutableIntStateOf(0) }

    LaunchedEffect(Unit) {
        var startMillis: Long? = null
        var lastIndex = -1
        while (isActive) {
            // Frame time converted from nanoseconds to milliseconds
            val frameMillis = withInfiniteAnimationFrameNanos { it / 1_000_000L }
            // The first frame's time becomes the start, so elapsed begins at 0.
            val start = startMillis ?: frameMillis.also { startMillis = it }
            val elapsed = frameMillis - start
            // Example: elapsed 3600 gives index 2, and the envelope is sampled at 3600 % 1750 =
            // 100.
            val index = (elapsed / 1750L).toInt()
            // The index state is written only when it changes, so readers see one update per loop.
            if (index != lastIndex) {
                lastIndex = index
                currentIndex.intValue = index
            }
            intensity.floatValue = envelopeAt(elapsed % 1750L, 1750L)
        }
    }

    DisposableEffect(Unit) {
        val player: MediaPlayer? = MediaPlayer.create(context, R.raw.edgeWarning)
        val job = scope.launch {
            if (player != null) {
                player.start()
                // Suspends until the first full playback ends. The listener is then cleared
                // because later playback is paused by hand.
                player.awaitCompletion()
                player.setOnCompletionListener(null)
                // After the first full playback, replay a short burst once every ten pulse loops
                var nextInterval = snapshotFlow { currentIndex.intValue }.first() + 9
                while (isActive) {
                    // Suspends until the index reaches the threshold, or returns at once if it is
                    // already past.
                    snapshotFlow { currentIndex.intValue }.first { it >= nextInterval }
                    player.seekTo(0)
                    player.start()
                    kotlinx.coroutines.delay(1750L)
                    player.pause()
                    nextInterval += 10
                }
            }
        }

        PlayerHandle(job, scope, player)
    }

    Canvas(
        modifier = modifier.fillMaxSize(),
    ) {
        // Thickness runs from 85% of width at intensity 0 to full width at 1. For example, 150 dp
        // at intensity 0.5 gives 138.75 dp.
        val px = with(density) { width.toPx() } * (0.85f + 0.15f * intensity.floatValue)
        val strongColor = color.copy(alpha = 0.75f * intensity.floatValue)
        val mediumColor = color.copy(alpha = 0.5f * intensity.floatValue)
        val weakColor = color.copy(alpha = 0.25f * intensity.floatValue)
        val clearColor = color.copy(alpha = 0f)
        // The gradient stops move away from the edge as intensity rises.
        val innerStop = lerp(0.05f, 0.15f, intensity.floatValue)
        val outerStop = lerp(0.15f, 0.3f, intensity.floatValue)

        drawRect(
            brush = Brush.verticalGradient(
                0f to strongColor,
                innerStop to mediumColor,
                outerStop to weakColor,
                1f to clearColor,
                startY = 0f,
                endY = px,
            ),
            topLeft = Offset.Zero,
            size = Size(size.width, px),
        )
        drawRect(
            brush = Brush.horizontalGradient(
                0f to strongColor,
                innerStop to mediumColor,
                outerStop to weakColor,
                1f to clearColor,
                startX = 0f,
                endX = px,
            ),
            topLeft = Offset.Zero,
            size = Size(px, size.height),
        )
        // Mirrors the left band's stops so the strongest colour sits at the right edge.
        drawRect(
            brush = Brush.horizontalGradient(
                0f to clearColor,
                1f - outerStop to weakColor,
                1f - innerStop to mediumColor,
                1f to strongColor,
                startX = size.width - px,
                endX = size.width,
            ),
            topLeft = Offset(size.width - px, 0f),
            size = Size(px, size.height),
        )
    }
}

/**
 * On cancellation the listener is removed so a later completion cannot resume a cancelled
 * continuation.
 */
private suspend fun MediaPlayer.awaitCompletion() = suspendCancellableCoroutine<Unit> { continuation ->
    setOnCompletionListener { continuation.resume(Unit) }
    continuation.invokeOnCancellation { setOnCompletionListener(null) }
}

private class PlayerHandle(
    private val job: Job,
    private val scope: CoroutineScope,
    private val player: MediaPlayer?,
) : DisposableEffectResult {
    /**
     * The playback loop is cancelled first so it cannot restart the player during the fade. The
     * scope is cancelled only after the fade finishes.
     */
    override fun dispose() {
        job.cancel()
        scope.launch {
            player.fadeOut()
            scope.cancel()
        }
    }
}

private suspend fun MediaPlayer?.fadeOut() {
    if (this == null) return
    if (isPlaying) {
        // Eleven steps take the volume from 1.0 to 0.0 in tenths, 40 ms apart.
        repeat(11) { step ->
            val volume = (10 - step) / 10f
            setVolume(volume, volume)
            delay(40)
        }
    }
    // runCatching keeps an exception from stop() from skipping release().
    runCatching { stop() }
    release()
}
