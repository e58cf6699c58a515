/*
 * Captures logcat output limited to a fixed set of tags, writes it as a text file into the shared
 * Documents collection through MediaStore, then clears logcat. saveLogsToTxtFile runs the flow on
 * a background coroutine. It inserts a MediaStore row, opens that row's output stream, calls
 * saveLog for the dump, writes the bytes, and then calls clearPreviousLogs. Because clearing comes
 * after the write attempt, the file holds the entries logged before the call.
 */
package com.velteza.alvevik.utils.routepathcolorshading

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import com.velteza.alvevik.application.RouteForMeApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.AppLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object LogsToFile {
    @Throws(IOException::class)
    fun saveLog(): StringBuilder {
        val logBuffer = StringBuilder()

        // The -d flag dumps the current buffer and exits instead of streaming, so the read loop
        // below ends. The -s flag limits output to the listed tags.
        val process = Runtime.getRuntime().exec(
            "logcat -d -s RoutePathColorShading," +
                    " RoutePathColorShadingKt," +
                    " RoutePathColorShading\$getTrackingData," +
                    " RoutePathColorShading\$saveLocationToDbIfNeeded ," +
                    " RoutePathColorShading\$startListenPlannedPathComparisonWithActualPath "
        )

        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

        try {
            while (true) {
                // readLine returns null at the end of the dump, which breaks the loop. It also
                // strips line endings, so "\n" is appended back.
                val line = bufferedReader.readLine() ?: break
                logBuffer.append(line).append("\n")
            }
        } finally {
            // Closing the streams and destroying the process in finally releases the child process
            // even if reading throws.
            bufferedReader.close()
            process.errorStream.close()
            process.outputStream.close()
            process.destroy()
        }

        return logBuffer
    }

    // Clear logcat
    @Throws(IOException::class)
    fun clearPreviousLogs() {
        val clearCommand = "logcat -c"
        // exec does not wait for the command to finish.
        Runtime.getRuntime().exec(clearCommand)
    }

    fun saveLogsToTxtFile(fileName: String) {
        AppLogger.log("Saving logs...")
        CoroutineScope(Dispatchers.Default).launch {
            async {
                try {
                    // For example, fileName "trip1" gives "R4M_trip1.txt".
                    val displayName = "R4M_$fileName" + ".txt"
                    // Failures while writing the file are handled by the catch block below
                    run {
                        val resolver = RouteForMeApplication.getInstance().contentResolver
                        val values = ContentValues()
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                        values.put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DOCUMENTS
                        )

                        // If insert returns null, nothing is written, but logcat is still cleared.
                        val fileUri = resolver.insert(MediaStore.Files.getContentUri("external"), values)
                        fileUri?.let { uri ->
                            resolver.openOutputStream(uri)?.use { outputStream ->
                                val bytes = saveLog().toString().toByteArray()
                                outputStream.write(bytes)
                                AppLogger.info("File saved successfully: $uri")
                            }
                        }
                        clearPreviousLogs()
                    }
                } catch (e: Exception) {
                    // Any exception, including an IOException from exec or reading, is logged and
                    // swallowed here, so logcat is not cleared.
                    AppLogger.log("Saving logs exception..." + e)
                    e.printStackTrace()
                }
            }
        }
    }
}
