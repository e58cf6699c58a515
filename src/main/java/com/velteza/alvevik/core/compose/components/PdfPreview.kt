/*
 * Shows one page of a PDF fetched from a URL as an image in Compose. A launched effect passes the
 * URL and the app cache directory to downloadPdf, renders the requested page with renderPdfPage,
 * and stores the bitmap in remembered state, which triggers recomposition. Each attempt that
 * completes calls onLoaded or onError from the IO context. Nothing is drawn until a bitmap exists.
 */
package com.velteza.alvevik.core.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PdfPreview(
    modifier: Modifier = Modifier,
    url: String,
    pageNum: Int = 0,
    onLoaded: () -> Unit = {},
    onError: () -> Unit = {}
) {
    val context = LocalContext.current
    // Keyed on url and pageNum, so a new target starts from null and the previous page disappears
    // until the new one is rendered.
    var page by remember(url, pageNum) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(url, pageNum) {
        // Download and render run on Dispatchers.IO, and the effect is cancelled and restarted
        // when url or pageNum changes.
        page = withContext(Dispatchers.IO) {
            val file = downloadPdf(url, context.cacheDir)
            if (file != null) {
                // A non-null bitmap reports success and becomes the result, while a null render
                // reports an error and yields null.
                renderPdfPage(file, pageNum)?.also { onLoaded() } ?: run { onError(); null }
            } else {
                onError()
                null
            }
        }
    }

    page?.let {
        Box(modifier = modifier.fillMaxWidth()) {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(VelteZaLiteralColorValues.pureWhite)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }
    }
}
