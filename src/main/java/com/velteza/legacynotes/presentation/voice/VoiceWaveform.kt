/*
 * Draws one rounded vertical bar per amplitude sample, centred vertically across the full canvas
 * width. Bars before the progress fraction use the active colour and the rest the inactive one,
 * unless fadeBars shades every bar by its amplitude.
 */
package com.velteza.legacynotes.presentation.voice

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun VoiceWaveform(
    modifier: Modifier = Modifier,
    waveform: List<Float>,
    progress: Float,
    fadeBars: Boolean,
    activeColor: Color = VelteZaTheme.colors.strokeHard,
    inactiveColor: Color = VelteZaLiteralColorValues.semiTransparentBlack37,
) {
    // With no samples, 48 flat placeholder bars at 8% height are drawn.
    val bars = if (waveform.isEmpty()) List(48) { 0.08f } else waveform
    Canvas(modifier = modifier.fillMaxWidth()) {
        val w = size.width
        val h = size.height
        if (w <= 0f || h <= 0f) return@Canvas
        val barCount = bars.size
        val gap = w * 0.012f
        // Example: a width of 1000 with 48 bars gives a gap of 12 and a bar width of (1000 - 564)
        // / 48, about 9.08.
        val barWidth = ((w - gap * (barCount - 1)) / barCount).coerceAtLeast(2f)
        val startX = ((w - (barWidth * barCount + gap * (barCount - 1))) / 2f).coerceAtLeast(0f)
        // Example: progress 0.5 over 48 bars makes the first 24 bars active.
        val progressCount = (progress.coerceIn(0f, 1f) * barCount).roundToInt()
        val minHeight = h * 0.08f
        bars.forEachIndexed { index, rawAmplitude ->
            val amplitude = rawAmplitude.coerceIn(0f, 1f)
            // Amplitude is a fraction of the canvas height, and no bar is shorter than 8% of that
            // height.
            val barHeight = max(h * amplitude, minHeight)
            val top = (h - barHeight) / 2f
            val x = startX + index * (barWidth + gap)
            val color = when {
                // Opacity runs from 0.35 at zero amplitude to 1.0 at full amplitude, and progress
                // is not used in this case.
                fadeBars -> activeColor.copy(alpha = 0.35f + amplitude * 0.65f)
                index < progressCount -> activeColor
                else -> inactiveColor
            }
            drawRoundRect(
                color = color,
                topLeft = Offset(x = x, y = top),
                size = Size(width = barWidth, height = barHeight),
                cornerRadius = CornerRadius(barWidth / 2f, barWidth / 2f)
            )
        }
    }
}
