/*
 * Builds an invoice PDF from print data, opens the system print flow for it, and records the
 * printed file as a workflow note. invoke calls printText, which creates a temp file, fills it
 * through InvoicePdfGenerator and then starts the print job on the main dispatcher. The path
 * printText returns is attached to a note through saveNote. The public printFile prints an
 * existing PDF with the same A6 monochrome attributes.
 */
package com.velteza.deliverytask.data.usecase.print

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.deliverytask.api.model.PrintInvoiceResult
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.saveNote
import delivery.model.DeliveryAction
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class PrintInvoiceUseCase @Inject constructor(
    private val addNotesUseCase: AddNotesUseCase
) {

    /**
     * If the path does not exist, this returns without any feedback. For an existing file, the
     * file's name becomes the print job name.
     */
    fun printFile(activity: Activity, filePath: String) {
        val attributes = getAttributes()

        val file = File(filePath)
        if (!file.exists()) return
        printFile(activity, file.name, file, attributes)
    }

    private fun printFile(
        activity: Context,
        jobId: String,
        file: File,
        attributes: PrintAttributes
    ) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The finish callback is empty, so nothing reacts when the job ends.
        val printAdapter = PdfFilePrintAdapter(file) {}
        printManager.print(jobId, printAdapter, attributes)
    }

    /**
     * File.createTempFile inserts generated digits between the prefix and ".pdf". For example, the
     * prefix "INV100" gives a name like INV100<digits>.pdf. It throws IllegalArgumentException if
     * the prefix is shorter than three characters.
     */
    private fun createTmpFile(context: Context, fileName: String): File {
        // Newer Android versions use the app-specific external directory
        val baseFolder = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            "${context.getExternalFilesDir(Environment.DIRECTORY_DCIM)}${File.separator}VelteZa${File.separator}Invoices"
        } else {
            "${Environment.getExternalStorageDirectory()}${File.separator}velteza"
        }
        val directory = File(baseFolder)
        // mkdirs also creates any missing parent folders.
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return File.createTempFile(fileName, ".pdf", directory)
    }

    /**
     * The generator and the print job both use these attributes, so the generated pages match the
     * requested ISO A6 media at 150×150 dpi in monochrome.
     */
    private fun getAttributes(): PrintAttributes {
        val attributesBuilder = PrintAttributes.Builder()
        val resolution = PrintAttributes.Resolution(
            "CustomResolution", "150dpi", 150, 150
        )
        attributesBuilder.setMediaSize(PrintAttributes.MediaSize.ISO_A6)
            .setResolution(resolution)
            .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
        return attributesBuilder.build()
    }

    /**
     * PDF generation runs on the caller's dispatcher, and only the print call is moved to
     * Dispatchers.Main. The value returned is the generated file's absolute path.
     */
    private suspend fun printText(activity: Context, printData: PrintData): String {
        val invoicesPdf = createTmpFile(activity, printData.invoiceId)
        val attributes = getAttributes()
        InvoicePdfGenerator(printData, attributes).generatePdf(invoicesPdf)
        withContext(Dispatchers.Main) { printFile(activity, printData.invoiceId, invoicesPdf, attributes) }
        return invoicesPdf.absolutePath
    }

    suspend operator fun invoke(
        activity: Activity,
        routeId: String,
        destinationId: Long,
        location: Location?,
        workflowGuid: String,
        taskCompletionType: TaskCompletionType,
        action: DeliveryAction.PrintInvoice?,
        printData: PrintData
    ): Result<PrintInvoiceResult> {
        // This holds a file path, not encoded content. An absolute path is never blank, so the
        // note is saved whenever printText returns normally.
        val encodedAttachment = printText(activity, printData)
        if (encodedAttachment.isNotBlank()) {
            // Without a location, the coordinates are saved as 0.0. Without an action, the uuid is
            // empty, multipleAdd is false, and both the display text and the contents default to
            // "Print Invoice".
            addNotesUseCase.saveNote(
                context = NoteSaveContext(
                    routeId = routeId,
                    addressId = destinationId,
                    deviceLat = location?.latitude ?: 0.0,
                    deviceLng = location?.longitude ?: 0.0,
                    workflowGuid = workflowGuid,
                    actionUuid = action?.uuid ?: "",
                    noteCompletionType = taskCompletionType,
                    multipleAdd = action?.multipleAdd ?: false,
                ),
                displayText = action?.displayName ?: "Print Invoice",
                workflowNoteType = WorkflowNoteType.PRINT_INVOICE,
                strNoteContents = action?.displayName ?: "Print Invoice",
                file = File(encodedAttachment)
            )
        }
        // Success always wraps the PDF path. Exceptions from file creation, generation or printing
        // propagate out of invoke instead of becoming Result.failure.
        return Result.success(PrintInvoiceResult(encodedAttachment))
    }
}
