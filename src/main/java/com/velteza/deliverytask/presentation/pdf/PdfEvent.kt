/*
 * Sealed root type for the PDF screen's one-off events.
 */
package com.velteza.deliverytask.presentation.pdf

sealed interface PdfEvent
