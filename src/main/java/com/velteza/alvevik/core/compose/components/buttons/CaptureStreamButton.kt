/*
 * Draws a press-to-record control: two centred lines of text above a 112 dp circle that carries a
 * progress arc and any caller content. A tap-gesture handler reads the latest recording flag and
 * callbacks through updated state, so the gesture coroutine, restarted only when stopOnRelease
 * changes, does not act on stale values. Whether a press stops recording, or starts it and may
 * stop it again, depends on the flag at press time and on how long the press lasts.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

/**
 * A press at least this long counts as a hold. With stopOnRelease, releasing after 500 ms or more
 * stops recording, and releasing sooner leaves it running.
 */
private const val HOLD_MILLIS = 500L

/**
 * Round record button with a progress ring and two lines of text above it. Pressing it while idle
 * starts recording; when held (and stopOnRelease is set) the release stops it again, a short tap
 * leaves it running until the next tap.
 */
@Composable
fun CaptureStreamButton(
    modifier: Modifier = Modifier,
    progress: Float,
    message: String,
    subMessage: String,
    isRecording: Boolean,
    textColor: Color = VelteZaTheme.colors.textNormal,
    strokeColor: Color = VelteZaTheme.colors.strokeNormal,
    stopOnRelease: Boolean = true,
    onStartRecord: () -> Unit,
    onStopRecord: () -> Unit,
    content: @Composable BoxScope.() -> Unit = ComposableSingletonsCaptureVideoButton.defaultContent,
) {
    val recording by rememberUpdatedState(isRecording)
    val start by rememberUpdatedState(onStartRecord)
    val stop by rememberUpdatedState(onStopRecord)
    val progressColor = VelteZaTheme.colors.accentPositive
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = message,
            color = textColor,
            style = velteZaAppTypography.text16Regular,
            textAlign = TextAlign.Center,
        )
        Text(
            text = subMessage,
            color = textColor,
            style = velteZaAppTypography.text12Regular,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        Box(
            modifier = Modifier
                .size(112.dp)
                .pointerInput(stopOnRelease) {
                    detectTapGestures(onPress = {
                        if (recording) {
                            // While recording, a press stops only if it ends in a real release. A
                            // press that is cancelled, for example by gesture loss, leaves
                            // recording on.
                            if (tryAwaitRelease()) stop()
                        } else {
                            val pressedAt = System.currentTimeMillis()
                            start()
                            tryAwaitRelease()
                            // For example, a press at 1000 ms released at 1700 ms gives 700, which
                            // is at least 500, so stop() runs. A release at 1300 ms gives 300 and
                            // recording continues. The result of tryAwaitRelease is ignored here,
                            // so a cancelled hold also stops.
                            if (stopOnRelease && System.currentTimeMillis() - pressedAt >= HOLD_MILLIS) stop()
                        }
                    })
                },
            contentAlignment = Alignment.Center,
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val stroke = Stroke(width = 4.dp.toPx())
                drawCircle(color = strokeColor, style = stroke)
                // The arc starts at -90°, the top, and sweeps clockwise. Progress is clamped, so
                // 0.25 draws a quarter ring, values below 0 draw nothing and values above 1 draw a
                // full ring.
                drawArc(
                    color = progressColor,
                    startAngle = -90f,
                    sweepAngle = 360f * progress.coerceIn(0f, 1f),
                    useCenter = false,
                    style = stroke,
                )
            }
            content()
        }
    }
}
