/*
 * Puts a camera barcode scanner view into Compose and turns its results into ScanResult values.
 * The view and the scanner are created once and reused across recompositions. Their callbacks read
 * the newest lambdas through updated state, and the flash follows isFlashOn. A lifecycle observer
 * starts the preview on resume and releases the camera on pause and on disposal.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.Result
import com.budiyev.android.codescanner.CodeScannerView as ScannerView

/**
 * Camera preview that decodes barcodes and hands each one to onSuccess on the main thread. The
 * preview follows the lifecycle (runs while resumed); camera errors go to onError.
 */
@Composable
fun CodeScannerView(
    modifier: Modifier = Modifier,
    isFlashOn: Boolean,
    onError: () -> Unit = {},
    onSuccess: (ScanResult) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Updated-state holders let the scanner, which is built only once, call the newest onSuccess
    // and onError without being recreated.
    val onSuccessState = rememberUpdatedState(onSuccess)
    val onErrorState = rememberUpdatedState(onError)
    val scannerView = remember { ScannerView(context) }
    val scanner = remember {
        CodeScanner(context, scannerView).apply {
            // CONTINUOUS keeps decoding after a hit, so onSuccess can fire again and again for the
            // same code.
            scanMode = ScanMode.CONTINUOUS
            setDecodeCallback { result -> scannerView.post { onSuccessState.value(result.toScanResult()) } }
            setErrorCallback { scannerView.post { onErrorState.value() } }
        }
    }
    LaunchedEffect(isFlashOn) {
        scanner.isFlashEnabled = isFlashOn
    }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> scanner.startPreview()
                Lifecycle.Event.ON_PAUSE -> scanner.releaseResources()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) scanner.startPreview()
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Releasing here frees the camera when the composable leaves the screen or the
            // lifecycle owner changes, not only on pause.
            scanner.releaseResources()
        }
    }
    AndroidView(factory = { scannerView }, modifier = modifier)
}

private fun Result.toScanResult(): ScanResult {
    // ZXing's PDF_417 is mapped by hand because its name differs from PDF417. Other formats are
    // matched by enum name, and a null or unmatched format becomes UNKNOWN.
    val format = when (barcodeFormat) {
        com.google.zxing.BarcodeFormat.PDF_417 -> BarcodeFormat.PDF417
        null -> BarcodeFormat.UNKNOWN
        else -> BarcodeFormat.values().firstOrNull { it.name == barcodeFormat.name } ?: BarcodeFormat.UNKNOWN
    }
    return ScanResult(text, format)
}
