/*
 * Gathers everything one printed invoice needs: header and customer text, item rows, totals,
 * signature and payment text, and route metadata.
 */
package com.velteza.deliverytask.api.model

import android.graphics.Bitmap
import com.velteza.legacynotes.api.repository.PathCommand

data class PrintData(
    val invoiceId: String,
    val invoiceIdString: String,
    val date: String,
    val address: String,
    val title: String,
    val customerName: String,
    val customerExternalIdName: String,
    val customerRefLabel: String,
    val customerRefValue: String,
    val data: List<ItemPrintData>,
    val totalLabelText: String,
    val totalText: String,
    val totalQntLabelText: String,
    val totalQntText: String,
    val signatureText: String,
    val signeeName: String,
    val cashOnDeliveryText: String,
    val cashReceived: String,
    val paymentTermsString: String,
    val note: String,
    val logoBitmap: Bitmap? = null,
    val signaturePath: List<PathCommand> = emptyList(),
    val routeMetadata: RouteMetadata
)
