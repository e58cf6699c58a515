/*
 * Full-screen loading overlay that dims its whole area with translucent black and centers an 88dp
 * tile holding a spinner. The tile uses the theme's underlay color and medium shape, and the
 * spinner uses the accent color.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

@Composable
fun CenteredLoadingOverlay(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before fillMaxSize, so the overlay still fills its parent.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaLiteralColorValues.semiTransparentBlack24),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(
                    VelteZaTheme.colors.backgroundUnderlay,
                    VelteZaTheme.shapes.medium
                ),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the indicator spins indefinitely.
            CircularProgressIndicator(
                color = VelteZaTheme.colors.accentPrimary
            )
        }
    }
}
