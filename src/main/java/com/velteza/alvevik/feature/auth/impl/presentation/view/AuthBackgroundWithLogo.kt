/*
 * Draws the sign-in background and logo inside a BoxWithConstraintsScope. A cropped background
 * image fills the box, and a fixed-size logo is drawn on top of it, centred horizontally and
 * pushed down by a share of the box's height.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.feature.auth.impl.R

// Background image with the logo placed at a fraction of the available height.
@Composable
fun BoxWithConstraintsScope.AuthBackgroundWithLogo() {
    // matchParentSize fills the box without changing its measured size. Crop keeps the aspect
    // ratio and trims whatever overflows.
    Image(
        modifier = Modifier
            .matchParentSize(),
        painter = painterResource(
            id = R.drawable.feature_auth_bg,
        ),
        contentDescription = null,
        contentScale = ContentScale.Crop,
    )
    // The top padding is 17.7% of maxHeight, so the logo's offset scales with the box's height.
    // For example, 800.dp gives about 141.6.dp.
    Image(
        modifier = Modifier
            .align(
                alignment = Alignment.TopCenter,
            )
            .padding(
                top = maxHeight * .177f,
            )
            .width(
                width = 148.dp,
            )
            .height(
                height = 35.dp,
            ),
        painter = painterResource(
            id = R.drawable.feature_auth_white_logo,
        ),
        contentDescription = null,
    )
}
