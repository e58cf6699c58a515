/*
 * Dumps the logcat lines filtered by the tags named in the command into a text file in the public
 * Documents directory, then empties the log buffer. saveLogsToTxtFile does the work on an IO
 * coroutine and returns at once. Inside it, saveLog reads logcat synchronously, and
 * clearPreviousLogs runs after the write so the next file only holds newer entries.
 */
package com.velteza.alvevik.services.current_location

import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object LogsToFile {
    private fun saveLog(): StringBuilder {
        val builder = StringBuilder()
        // The -d flag makes logcat print the current buffer and exit, so the read loop below ends
        // at end of stream instead of waiting for new lines.
        val localProcess =
            Runtime.getRuntime().exec("logcat -d -s ForegroundLocationService, VLLocationManager, RS-NetworkLogging")
        val stdInput = BufferedReader(InputStreamReader(localProcess.inputStream))

        try {
            var line = stdInput.readLine()
            while (line != null) {
                builder.append(line).append("\n")
                line = stdInput.readLine()
            }
        } finally {
            // Closing all three streams and destroying the process frees the child process even
            // when reading throws.
            stdInput.close()
            localProcess.errorStream.close()
            localProcess.outputStream.close()
            localProcess.destroy()
        }
        return builder
    }

    fun clearPreviousLogs() {
        Runtime.getRuntime().exec("logcat -c")
    }

    fun saveLogsToTxtFile(fileName: String) {
        // Callers get no result or error back, and any failure only reaches printStackTrace.
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                try {
                    val localPath =
                        Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

                    // A fileName of "route" gives Documents/R4M_route.txt. createNewFile leaves an
                    // existing file in place, and writeText then replaces its content.
                    val localFile = File(localPath, "R4M_$fileName.txt")

                    run {
                        localFile.createNewFile()
                        localFile.writeText(saveLog().toString())
                        // The logs are cleared only after the write succeeds. If creating or
                        // writing the file throws, the catch block below reports it, this line is
                        // skipped, and the logs stay for the next attempt.
                        clearPreviousLogs()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
