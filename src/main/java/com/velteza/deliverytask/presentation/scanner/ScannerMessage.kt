/*
 * Describes a scanner dialog by integer message and description values, the description's
 * arguments, and optional button texts.
 */
package com.velteza.deliverytask.presentation.scanner

/**
 * type defaults to GENERIC_MESSAGE, the only enum value; both button texts default to null.
 */
data class ScannerMessage(
    val type: ScannerMessageType = ScannerMessageType.GENERIC_MESSAGE,
    val message: Int,
    val description: Int,
    val descriptionArgs: List<Any>,
    val positiveButtonText: Int? = null,
    val negativeButtonText: Int? = null,
) {
    enum class ScannerMessageType {
        GENERIC_MESSAGE,
    }
}
