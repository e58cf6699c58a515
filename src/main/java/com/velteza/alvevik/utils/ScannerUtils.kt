package com.velteza.alvevik.utils

import com.budiyev.android.codescanner.CodeScannerView

object ScannerUtils {
    /**
     * Updates the scanner frame aspect ratio to match the view dimensions once the view is laid out.
     */
    fun adjustFrameAspectRatio(scannerView: CodeScannerView?) {
        // post defers the read until after layout; before that, width and height are 0.
        scannerView?.post {
            val width = scannerView.width.toFloat()
            val height = scannerView.height.toFloat()

            // A zero size is skipped so the ratio never divides by zero. For example, 1080x1920
            // gives 0.5625 to 1.
            if (width > 0 && height > 0) {
                val aspectRatio = width / height
                scannerView.setFrameAspectRatio(aspectRatio, 1f)
            }
        }
    }
}
