/*
 * Shows a URL's image, or one page of a PDF, full screen on black with a close button. Pinching
 * zooms and pans, and double-tapping switches between the fitted view and maximum zoom. The three
 * Animatables for scale and x/y offset are written by both the pinch handler and the double-tap
 * handler, and a graphicsLayer on the content reads them. Pan limits come from the measured
 * container and content sizes. Both sizes stay zero until first layout, so panning is locked at 0
 * until then. Back press and the close button both call onClose.
 */
package sitemap

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import sitemap.impl.R
import com.velteza.alvevik.core.compose.components.ZoomablePdfPageViewer
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun SiteMapFullScreen(
    modifier: Modifier = Modifier,
    url: String,
    showPdf: Boolean,
    page: Int? = null,
    minScale: Float = 0.9f,
    maxScale: Float = 4f,
    onClose: () -> Unit
) {
    // A system back press closes the screen the same way the close button does.
    BackHandler(onBack = onClose)

    val coroutineScope = rememberCoroutineScope()

    // Scale 1 with zero offsets is the resting, fitted state. The double-tap handler compares
    // against exactly 1f to decide whether to zoom in.
    val scale = remember { Animatable(1f) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }

    // Both sizes are IntSize.Zero until onSizeChanged fires, so before first layout every clamp
    // below gets a limit of 0.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var contentSize by remember { mutableStateOf(IntSize.Zero) }

    // The pending spring-back after a pinch below 1, if any.
    var resetJob by remember { mutableStateOf<Job?>(null) }

    // Each gesture event multiplies the current scale and clamps it, so 3.5 × 1.5 = 5.25 becomes 4
    // with the default maxScale. Rotation is ignored.
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        val newScale = (scale.value * zoomChange).coerceIn(minScale, maxScale)
        // snapTo suspends, so it is launched rather than called inline.
        coroutineScope.launch {
            scale.snapTo(newScale)
        }

        // Zooming back above 1 cancels a pending spring-back, so it cannot undo the new zoom.
        if (newScale > 1) {
            resetJob?.cancel()
            resetJob = null
            // Keep the scaled content from being panned past the container edges
            val maxX = ((contentSize.width * newScale - containerSize.width) / 2)
                .coerceAtLeast(0f)
            val maxY = ((contentSize.height * newScale - containerSize.height) / 2)
                .coerceAtLeast(0f)
            val newX = (offsetX.value + panChange.x).coerceIn(-maxX, maxX)
            val newY = (offsetY.value + panChange.y).coerceIn(-maxY, maxY)
            coroutineScope.launch {
                offsetX.snapTo(newX)
                offsetY.snapTo(newY)
            }
        } else {
            // Pinching to 1 or below, down to minScale, restarts the spring-back on every event.
            // The offsets return to 0 one after the other, and then the scale returns to 1.
            resetJob?.cancel()
            resetJob = coroutineScope.launch {
                offsetX.animateTo(0f)
                offsetY.animateTo(0f)
                scale.animateTo(1f)
            }
        }
    }

    Box(
        modifier = modifier
            .background(Color.Black)
            .systemBarsPadding()
    ) {
        CloseButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 6.dp, top = 6.dp)
                .zIndex(1f),
            onClick = onClose
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .onSizeChanged { size -> containerSize = size }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onDoubleTap = { tapOffset ->
                            coroutineScope.launch {
                                // Any scale other than exactly 1, including one midway through a
                                // spring-back, takes the zoom-out branch.
                                if (scale.value == 1f) {
                                    // Zoom in to the maximum scale, keeping the tapped point in place
                                    val targetScale = maxScale
                                    // The focus is measured from the container centre, because
                                    // graphicsLayer scales about the content's centre by default.
                                    val focusX = tapOffset.x - containerSize.width / 2f
                                    val focusY = tapOffset.y - containerSize.height / 2f
                                    // This keeps the tapped point under the finger. From scale 1
                                    // and offset 0, a tap 200 right of centre with target 4 gives
                                    // 200 − 200 × 4 = −600. A 1000-wide container allows ±1500, so
                                    // −600 stands.
                                    val targetX = focusX - (focusX - offsetX.value) / scale.value * targetScale
                                    val targetY = focusY - (focusY - offsetY.value) / scale.value * targetScale
                                    val maxX = ((contentSize.width * targetScale - containerSize.width) / 2)
                                        .coerceAtLeast(0f)
                                    val maxY = ((contentSize.height * targetScale - containerSize.height) / 2)
                                        .coerceAtLeast(0f)
                                    // The three animations run in parallel as children of the
                                    // outer launch, unlike the sequential spring-back.
                                    launch { scale.animateTo(targetScale) }
                                    launch { offsetX.animateTo(targetX.coerceIn(-maxX, maxX)) }
                                    launch { offsetY.animateTo(targetY.coerceIn(-maxY, maxY)) }
                                } else {
                                    launch { scale.animateTo(1f) }
                                    launch { offsetX.animateTo(0f) }
                                    launch { offsetY.animateTo(0f) }
                                }
                            }
                        }
                    )
                }
                .transformable(transformableState),
            contentAlignment = Alignment.Center
        ) {
            // onSizeChanged comes before graphicsLayer, so contentSize is the unscaled layout size
            // that the pan limits multiply by the scale.
            val imageModifier = Modifier
                .fillMaxSize()
                .onSizeChanged { size -> contentSize = size }
                .graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    translationX = offsetX.value,
                    translationY = offsetY.value,
                    clip = true
                )

            if (showPdf) {
                // A null page falls back to 0. The viewer gets the same transformed modifier, so
                // zoom and pan apply to the PDF too.
                ZoomablePdfPageViewer(url, page ?: 0, imageModifier)
            } else {
                // ContentScale.Fit shows the whole image inside the box at scale 1.
                Image(
                    painter = rememberAsyncImagePainter(url),
                    contentDescription = null,
                    modifier = imageModifier,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * The rounded variant adds a themed background in the extraLarge shape. The 16dp start padding
 * sits outside that background, and the 2dp padding sits inside it around the icon.
 */
@Composable
fun CloseButton(modifier: Modifier = Modifier, rounded: Boolean = true, onClick: () -> Unit) {
    val backgroundModifier = if (rounded) {
        Modifier.background(
            color = colorResource(R.color.closeButtonBackground),
            shape = VelteZaTheme.shapes.extraLarge
        )
    } else {
        Modifier
    }
    IconButton(
        onClick = {
            onClick()
        },
        modifier = modifier
            .padding(start = 16.dp)
            .then(backgroundModifier)
            .padding(2.dp)

    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}
