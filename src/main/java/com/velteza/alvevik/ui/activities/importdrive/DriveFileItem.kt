/*
 * Describes one Drive file and derives its extension from the name, defaulting to csv.
 */
package com.velteza.alvevik.ui.activities.importdrive

import java.util.Locale

data class DriveFileItem(
    val id: String,
    val name: String,
    val mimeType: String
) {
    val extension: String
        get() = guessExtension(name)

    private fun guessExtension(fileName: String?): String {
        if (fileName.isNullOrBlank()) return "csv"
        // For example, "Report.Final.XLSX" gives "xlsx", "data" with no dot gives "csv", and
        // "data." gives an empty string.
        val dotIndex = fileName.lastIndexOf('.')
        return if (dotIndex >= 0) {
            fileName.substring(dotIndex + 1).lowercase(Locale.US)
        } else {
            "csv"
        }
    }
}
