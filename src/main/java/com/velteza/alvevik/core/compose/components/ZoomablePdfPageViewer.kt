/*
 * Two composables show one PDF page as a bitmap fitted on a white background. The URL overload
 * fetches the file off the main thread into state, and once that state is non-null it hands off to
 * the File overload. The File overload renders the chosen page on the IO dispatcher and draws it.
 * Nothing is drawn while either step is pending.
 */
package com.velteza.alvevik.core.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Downloads the PDF into the cache directory, then shows the requested page.
@Composable
fun ZoomablePdfPageViewer(url: String, pdfPage: Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on url, so a new URL resets this to null and hides the old page until the new download
    // arrives.
    var pdfFile by remember(url) { mutableStateOf<File?>(null) }
    LaunchedEffect(url) {
        // A changed url cancels this coroutine before its assignment and starts a new one.
        pdfFile = withContext(Dispatchers.IO) { downloadPdf(url, context.cacheDir) }
    }
    pdfFile?.let { file ->
        ZoomablePdfPageViewer(file = file, pdfPage = pdfPage, modifier = modifier)
    }
}

@Composable
fun ZoomablePdfPageViewer(file: File, pdfPage: Int, modifier: Modifier = Modifier) {
    // Unkeyed, so after a file or page change the previous bitmap stays visible until the new
    // render replaces it.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Rendering restarts only when the file or page changes; leaving the composition cancels it.
    LaunchedEffect(file, pdfPage) {
        // The state write happens on the IO thread, inside the dispatcher switch.
        withContext(Dispatchers.IO) { bitmap = renderPdfPage(file, pdfPage) }
    }
    bitmap?.let { bmp ->
        Image(
            bitmap = bmp.asImageBitmap(),
            contentDescription = null,
            modifier = modifier.background(Color.White),
            contentScale = ContentScale.Fit
        )
    }
}
