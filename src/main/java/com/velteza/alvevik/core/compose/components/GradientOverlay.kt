package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

/**
 * Fills its bounds with a translucent overlay that is masked by a vertical
 * gradient, so the overlay fades out towards one edge.
 *
 * @param modifier       Applied to the wrapping [Box]; control size here.
 * @param reverse        `true` = transparent at the top, solid at the bottom (default).
 *                       `false` = solid at the top, transparent at the bottom.
 * @param alpha          Alpha of the overlay color.
 * @param darkOverlay    `true` = pure black overlay, `false` = pure white overlay.
 * @param midpoint       Position of the middle transparent gradient stop;
 *                       defaults to 0 when [reverse] is `true`, else 1.
 */
@Composable
fun GradientOverlay(
    modifier: Modifier = Modifier,
    reverse: Boolean = true,
    alpha: Float = 1f,
    darkOverlay: Boolean = true,
    midpoint: Float? = null,
) {
    val overlayColor: Color = if (darkOverlay) {
        VelteZaLiteralColorValues.pureBlack
    } else {
        VelteZaLiteralColorValues.pureWhite
    }

    // With the default midpoint, the fade spans the full height: 0 when reversed, 1 otherwise.
    val mid = midpoint ?: if (reverse) 0f else 1f
    // The opaque stop is pureBlack even for a white overlay, because DstIn uses only the
    // gradient's alpha.
    val gradientStops = if (reverse) arrayOf(
        0.0f to Color.Transparent,
        mid to Color.Transparent,
        1.0f to VelteZaLiteralColorValues.pureBlack
    ) else arrayOf(
        0.0f to VelteZaLiteralColorValues.pureBlack,
        mid to Color.Transparent,
        1.0f to Color.Transparent
    )

    Box(
        // Offscreen compositing lets the gradient mask the overlay through its blend mode
        modifier = modifier.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
            // Content must be drawn before the mask rectangle. DstIn keeps the destination only
            // where the source is opaque, so drawing it first would mask nothing.
            drawContent()
            drawRect(
                brush = Brush.verticalGradient(*gradientStops),
                blendMode = BlendMode.DstIn
            )
        },
        contentAlignment = Alignment.Center
    ) {
        // Alpha multiplies with the mask. For example, alpha 0.5 at half height of a default
        // reversed overlay gives opacity 0.25.
        Box(modifier = Modifier.fillMaxSize().background(overlayColor.copy(alpha = alpha)))
    }
}

@Composable
internal fun GradientOverlayPreview() = VelteZaTheme {
}
