/*
 * Assisted-injection input for the view model: the header title and the PDF path.
 */
package com.velteza.deliverytask.presentation.pdf

data class PdfScreenConfig(
    val header: String,
    val filePath: String
)
