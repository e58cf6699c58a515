package soltaria

import address.CropPercentageRect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import app.imagecrop.ImageCropper
import app.ocr.TextRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

class AddressAnalyzer(
    // A helper to crop the image from the camera.
    private val imageProcessor: ImageCropper,
    // The lifecycle the text recognizer is registered with.
    lifecycle: Lifecycle,
    // The coroutine scope to run the analysis on.
    private val coroutineScope: CoroutineScope,
    // The result flow. Emits the result of the analysis.
    private val result: MutableSharedFlow<Result<String>>,
    // A callback to notify when the crop rect changes.
    private val onCropPercentageRectChange: (CropPercentageRect) -> Unit,
) : ImageAnalysis.Analyzer {
    /**
     * Registered as an observer, so it follows the given lifecycle.
     */
    private val addressRecognizer = TextRecognizer().apply { lifecycle.addObserver(this) }
    /**
     * Runs one job at a time so analyses don't interleave.
     */
    private val mutex = Mutex()

    private val analyzing = AtomicBoolean(false)
    private var analysisJob: Job? = null

    private var cropRect: CropPercentageRect = CropPercentageRect()

    /**
     * Compute the crop rectangle. If the image is more than three times wider than it is
     * tall, the crop height is halved.
     */
    private fun computeCropRect(
        imageProxy: ImageProxy,
        oldCropRect: CropPercentageRect
    ): CropPercentageRect {
        val height = imageProxy.height
        val width = imageProxy.width
        // A 1200x300 frame has a ratio of 4, so the crop height is halved. A 900x300 frame has a
        // ratio of exactly 3 and keeps the old rect.
        if (width.toFloat() / height > 3f) {
            val newCropRect = CropPercentageRect(oldCropRect.width, oldCropRect.height / 2)
            onCropPercentageRectChange(newCropRect)
            return newCropRect
        }
        return oldCropRect
    }

    override fun analyze(imageProxy: ImageProxy) {
        // One-shot flag: only the first frame after triggerAnalysis is analyzed. Until the next
        // trigger, later frames are closed at once, because CameraX stops sending frames while one
        // stays open.
        val shouldKeepAnalyzing = analyzing.compareAndSet(true, false)
        if (shouldKeepAnalyzing.not()) {
            imageProxy.close()
            return
        }

        AppLogger.tag("MlAddress").d("Need analyze")
        // Runs off the camera thread. The frame stays open until this job closes it.
        analysisJob = coroutineScope.launch(context = Dispatchers.IO) {
            mutex.withLock {
                // The result is kept per frame and not stored, so each wide frame halves the
                // stored height only once.
                val frameCropRect = computeCropRect(imageProxy, cropRect)
                val bitmap = imageProcessor.cropBitmap(imageProxy, frameCropRect)
                // A failed crop still emits a failure and closes the frame before returning.
                if (bitmap == null) {
                    result.emit(Result.failure(RuntimeException("Bitmap is null")))
                    imageProxy.close()
                    return@withLock
                }

                addressRecognizer
                    .recognizeText(bitmap)
                    .onSuccess {
                        // Blank text is reported as a failure, not as an empty success.
                        if (it.isBlank()) {
                            result.emit(Result.failure(RuntimeException("No address found")))
                            return@onSuccess
                        }
                        result.emit(Result.success(it))
                    }
                    .onFailure {
                        result.emit(Result.failure(it))
                        AppLogger.tag("MlAddress").e(it, "Text recognition error")
                    }
                // Closed on every path so the camera can deliver the next frame.
                imageProxy.close()
            }
        }
    }

    /**
     * Arms the flag for one frame. Repeated calls before that frame arrives change nothing.
     */
    fun triggerAnalysis() {
        // The old images coming from the camera will be dropped until analyze is set
        // to true again.
        val shouldKeepAnalyzing = analyzing.compareAndSet(false, true)
        if (shouldKeepAnalyzing) {
            AppLogger.tag("MlAddress").d("Analysis triggered")
        } else {
            AppLogger.tag("MlAddress").d("Analysis already triggered, skipping.")
        }
    }
}
