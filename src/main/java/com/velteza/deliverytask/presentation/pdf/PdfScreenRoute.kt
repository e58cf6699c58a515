/*
 * Serializable navigation route that carries the PDF path and header title, each defaulting to an
 * empty string. The constants set the serial names these two arguments use in the encoded route.
 */
package com.velteza.deliverytask.presentation.pdf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PdfScreenRoute(
    @SerialName(KEY_FILE_PATH) val filePath: String = "",
    @SerialName(KEY_HEADER) val header: String = ""
) {
    companion object {
        const val KEY_FILE_PATH = "file_path"
        const val KEY_HEADER = "KEY_HEADER"
    }
}
