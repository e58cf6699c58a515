package soltaria

import address.CropPercentageRect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import app.imagecrop.ImageCropper
import app.ocr.TextRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger

class TextRecognitionAnalyzer(
    private val imageProcessor: ImageCropper,
    lifecycle: Lifecycle,
    private val coroutineScope: CoroutineScope,
    private val result: MutableStateFlow<Result<String>>,
    private val onCropPercentageRectChange: (CropPercentageRect) -> Unit
) : ImageAnalysis.Analyzer {

    private var recognizer = TextRecognizer()
    private var cropRect = CropPercentageRect()
    // The last halved rect reported; it comes back through updateCropRect and is not halved again.
    private var reportedCropRect: CropPercentageRect? = null
    private val mutex = Mutex()
    private var analysisJob: Job? = null

    init {
        lifecycle.addObserver(recognizer)
    }

    // Halves the crop height when the frame is more than three times wider than it is tall,
    // unless the rect is the halved one reported before.
    private fun limitCropHeight(
        imageProxy: ImageProxy,
        oldCropRect: CropPercentageRect
    ): CropPercentageRect {
        val w = imageProxy.width
        val h = imageProxy.height
        // Float division keeps fractional ratios. A 1000x300 frame gives 3.33 and is halved, where
        // integer division would give 3 and not be. A 1920x480 frame (ratio 4) is also halved.
        if ((w.toFloat() / h.toFloat()) > 3f && oldCropRect != reportedCropRect) {
            val newCropRect = CropPercentageRect(
                width = oldCropRect.width,
                height = oldCropRect.height / 2
            )
            reportedCropRect = newCropRect
            // The callback runs on the Dispatchers.Default coroutine, not on the thread that
            // called analyze.
            onCropPercentageRectChange(newCropRect)
            return newCropRect
        }
        return oldCropRect
    }

    override fun analyze(imageProxy: ImageProxy) {

        // A frame that arrives while the previous one is still being recognized is dropped.
        if (analysisJob?.isActive == true) {
            imageProxy.close()
            return
        }


        analysisJob = coroutineScope.launch(Dispatchers.Default) {
            mutex.withLock {
                // The halved rect is kept local, so cropRect stays as last set by
                // updateCropRect. The reported rect returns through updateCropRect and is then
                // used as is, so the height is halved only once.
                val limitedCropRect = limitCropHeight(imageProxy, cropRect)

                val processedBitmap =
                    imageProcessor.cropBitmap( imageProxy = imageProxy, cropPercentageRect = limitedCropRect )
                processedBitmap?.let { bitmap ->
                    val recognition = recognizer.recognizeText(bitmap = bitmap)
                    // A failed recognition leaves the last successful text in result and is only
                    // logged.
                    if (recognition.isSuccess) {
                        result.value = Result.success(recognition.getOrNull() as String)
                    }
                    recognition.exceptionOrNull()?.let {
                        AppLogger.tag("MlAddress").e(it, "Text recognition error")
                    }
                }
                // The frame is closed only after cropping has read it, and also when cropBitmap
                // returns null.
                imageProxy.close()
            }
        }

    }

    fun updateCropRect(cropRect: CropPercentageRect) {
        this.cropRect = cropRect
    }
}
