/*
 * Lists spreadsheet files in Google Drive and saves a chosen file's bytes to a local file, running
 * both on the IO dispatcher through the injected API service. Listing builds a search query, asks
 * only for id, name and mimeType, and turns the response into DriveFileItem rows. Downloading
 * checks the HTTP status before copying the body to disk. The class holds no state other than the
 * API service.
 */
package com.velteza.alvevik.repositories

import com.velteza.alvevik.retrofit.GoogleDriveApiService
import com.velteza.alvevik.retrofit.model.DriveFileData
import com.velteza.alvevik.ui.activities.importdrive.DriveFileItem
import java.io.File
import java.io.IOException
import okio.BufferedSink
import okio.buffer
import okio.sink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoogleDriveRepository(
    private val api: GoogleDriveApiService
) {

    /**
     * The filters are joined with "and", so a file must have one of the listed extensions in its
     * name and also one of the three MIME types. For example, "report.CSV" with text/csv is kept,
     * and a non-trashed file with the same name but another MIME type is not.
     */
    private fun buildQueryOnlyExtensions(): String {
        val extFilter =
            "(name contains '.csv' or name contains '.CSV' or " +
            "name contains '.xls' or name contains '.XLS' or " +
            "name contains '.xlsx' or name contains '.XLSX')"

        val mimeFilter =
            "(mimeType='text/csv' or " +
            "mimeType='application/vnd.ms-excel' or " +
            "mimeType='application/vnd.openxmlformats-officedocument.spreadsheetml.sheet')"

        return "trashed=false and $extFilter and $mimeFilter"
    }

    /**
     * Lists .csv/.xls/.xlsx files, returning only id/name/mimeType.
     * Entries with a blank id or name are skipped.
     */
    suspend fun listSpreadsheetLikeFiles(pageSize: Int): List<DriveFileItem> =
        withContext(Dispatchers.IO) {
            val fields = "files(id,name,mimeType)"

            val res = api.listFiles(
                buildQueryOnlyExtensions(),
                fields,
                pageSize
            )

            res.files.mapNotNull { f: DriveFileData ->
                val id = f.id?.trim().orEmpty()
                val name = f.name?.trim().orEmpty()
                val mime = f.mimeType?.trim().orEmpty()
                if (id.isBlank() || name.isBlank()) null
                else DriveFileItem(id, name, mime)
            }
        }

    /**
     * Downloads the file's bytes to outFile on disk and returns the File.
     */
    suspend fun downloadFile(fileId: String, outFile: File): File =
        withContext(Dispatchers.IO) {
            val resp = api.downloadFile(fileId)

            if (!resp.isSuccessful) {
                // The error body is read only to put its length in the exception message; its text
                // is never included.
                val err = resp.errorBody()?.string()
                throw IOException("Drive download failed (HTTP ${resp.code()}) errLen=${err?.length ?: 0}")
            }

            val body = resp.body() ?: throw IOException("Drive download failed: empty body")

            // The use block closes the response body after the copy, and also when writing throws.
            // mkdirs creates any missing parent folders, and the sink replaces any existing
            // content of outFile.
            body.use { b ->
                outFile.parentFile?.mkdirs()
                outFile.sink().buffer().use { sink: BufferedSink ->
                    sink.writeAll(b.source())
                }
            }

            outFile
        }
}
