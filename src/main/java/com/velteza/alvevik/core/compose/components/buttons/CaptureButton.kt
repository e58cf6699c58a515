/*
 * Draws a fixed 80 dp round button filled by the camera drawable and reports taps through onClick.
 * The caller's modifier comes first, and the inset padding, sizing and clipping are chained after
 * it.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.design.system.R

/**
 * Circular camera button for capturing photos, drawn with the ic_camera_button asset.
 */
@Composable
fun CaptureButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // navigationBarsPadding runs before size, so the inset is added outside the 80 dp circle. clip
    // comes before clickable, so the click ripple is drawn within the circle.
    Box(
        modifier = modifier
            .navigationBarsPadding()
            .size(80.dp)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The image has no content description. fillMaxSize makes it cover the whole clipped 80 dp
        // area.
        Image(
            painter = painterResource(R.drawable.ic_camera_button),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}
