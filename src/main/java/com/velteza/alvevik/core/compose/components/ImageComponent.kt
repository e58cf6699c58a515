package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

/**
 * Coil-based ImageComponent (handles network URLs, local drawables, etc.)
 *
 * @param model                The image data source (URL string, Painter, ImageRequest, etc.)
 * @param contentDescription   Description for accessibility and tests
 * @param modifier             Modifier to apply
 * @param placeholder          Painter shown while loading
 * @param error                Painter shown on error
 * @param fallback             Painter shown when the model is null
 * @param onLoading            Callback triggered at start of load
 * @param onSuccess            Callback triggered on successful load
 * @param onError              Callback triggered on load error, receives throwable
 * @param alignment            Alignment for painter content
 * @param contentScale         Scaling strategy for painter content
 * @param alpha                Alpha value of painter content
 * @param colorFilter          Optional ColorFilter for painter content
 * @param filterQuality        Quality of painter content
 * @param clipToBounds         Clip the content to the component's bounds
 */
@Composable
fun ImageComponent(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = null,
    onLoading: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
    clipToBounds: Boolean = true,
) {
    // The image request builder needs an Android context, which is read from the composition here.
    val context = LocalContext.current
    // String models double as memory and disk cache keys
    val urlString = model as? String
    // A new request is built on every recomposition. For models that are not Strings, urlString is
    // null, and that null is what both cache-key setters receive.
    val request = ImageRequest.Builder(context)
        .data(model)
        .memoryCacheKey(urlString)
        .diskCacheKey(urlString)
        .build()

    // The nullable callbacks are wrapped so AsyncImage always gets non-null lambdas. On error,
    // only the throwable from the result is passed on, not the whole state.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = { onLoading?.invoke() },
        onSuccess = { onSuccess?.invoke() },
        onError = { state -> onError?.invoke(state.result.throwable) },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds
    )
}
