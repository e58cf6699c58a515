/*
 * Exposes an existing PDF file to the Android print framework as a printable document. The
 * framework calls onLayout first, and it reports a document with an unknown page count. Then
 * onWrite copies the file's bytes unchanged into the destination descriptor that the framework
 * supplies. onFinish forwards the end of the job to the caller's callback.
 */
package com.velteza.deliverytask.data.usecase.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

@Suppress("DEPRECATION")
class PdfFilePrintAdapter(
    private val pdfFile: File,
    private val onFinished: () -> Unit
) : PrintDocumentAdapter() {
    /**
     * The framework calls this when the print job is over, so the callback passed to the
     * constructor runs once the job ends.
     */
    override fun onFinish() {
        onFinished.invoke()
    }

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        // A cancelled layout is reported only through onLayoutCancelled, and no document info is
        // produced.
        if (cancellationSignal?.isCanceled == true) {
            callback?.onLayoutCancelled()
            return
        }

        // The PDF is never parsed, so the page count stays unknown and the framework learns it
        // from the written file.
        val info = PrintDocumentInfo.Builder(pdfFile.name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
            .build()

        // Passing true marks the layout as changed, which makes the framework request a write.
        callback?.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor?,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            // The whole file is copied no matter which pages were asked for. A null destination
            // throws at the !! inside this try block.
            FileInputStream(pdfFile).use { input ->
                FileOutputStream(destination!!.fileDescriptor).use { output ->
                    input.copyTo(output)
                }
            }
            // All pages are reported as written because the full file was copied.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception, such as a missing file or a null destination, is reported as a failed
            // write with the exception's message.
            callback.onWriteFailed(e.message)
        }
    }
}
