/*
 * Draws the splash screen: a full-screen white box centred on a one-shot animation from a raw
 * resource. The animation is loaded through a dedicated Coil image loader that includes a GIF
 * decoder.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.gif.repeatCount
import coil3.request.ImageRequest
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.feature.auth.impl.R
import coil3.gif.GifDecoder

@Composable
fun SplashScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    UpdateSystemBarsAppearance(true, true)

    // Keyed on context so the loader is built once rather than on every recomposition. GifDecoder
    // is added so the raw resource plays as an animation instead of a still frame.
    val imageLoader = remember(context) {
        ImageLoader.Builder(context)
            .components { add(GifDecoder.Factory()) }
            .build()
    }
    // The request is also remembered per context, so recomposition does not restart the animation
    // with a new request.
    val splashAnimation = remember(context) {
        ImageRequest.Builder(context)
            .data(R.raw.feature_auth_splash_anim)
            // Play the animation once without repeating.
            .repeatCount(0)
            .build()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        // A null content description marks the animation as decorative for accessibility services.
        AsyncImage(
            model = splashAnimation,
            contentDescription = null,
            imageLoader = imageLoader,
        )
    }
}
