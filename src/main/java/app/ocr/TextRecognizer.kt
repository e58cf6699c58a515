/*
 * Turns a Bitmap into recognized Latin-script text through one ML Kit client per instance, logging
 * failures and returning them as a Result. The client is released by close, which onDestroy also
 * calls when the object observes a lifecycle.
 */
package app.ocr

import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Tasks
import logging.AppLogger
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class TextRecognizer : AutoCloseable, DefaultLifecycleObserver {
    companion object

    private val recognizer: com.google.mlkit.vision.text.TextRecognizer = TextRecognition.getClient(
        TextRecognizerOptions.Builder()
            .build()
    )

    suspend fun recognizeText(bitmap: Bitmap): Result<String> = try {
        val image = InputImage.fromBitmap(
            bitmap,
            0
        )
        // Tasks.await blocks the calling thread until processing ends and throws if called on the
        // main thread, so run this on a background dispatcher.
        val text = Tasks.await(recognizer.process(image))
            .text
        Result.success(text)
    } catch (e: Exception) {
        AppLogger.tag("TextRecognizer").e(e, "Text recognition failed")
        Result.failure(e)
    }

    override fun close() {
        try {
            recognizer.close()
        } catch (e: Exception) {
            AppLogger.tag("TextRecognizer").e(e, "Error closing recognizer")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        close()
    }
}
