package com.velteza.alvevik.core.compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * Loading placeholder: a box filled with a highlight band that sweeps diagonally across it over
 * and over while the real content loads.
 */
@Composable
fun ShimmerBox(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerProgress",
    )
    val baseColor = VelteZaTheme.colors.placeHolderImgBg
    val highlightColor = VelteZaTheme.colors.background.copy(alpha = 0.6f)
    // The band moves from one band-width before the start to one band-width past the end, so it
    // enters and leaves the box completely.
    val bandWidth = 600f
    val start = -bandWidth + progress * (bandWidth * 3)
    val brush = Brush.linearGradient(
        colors = listOf(baseColor, highlightColor, baseColor),
        start = Offset(start, start),
        end = Offset(start + bandWidth, start + bandWidth),
    )
    Box(modifier = modifier.background(brush))
}
