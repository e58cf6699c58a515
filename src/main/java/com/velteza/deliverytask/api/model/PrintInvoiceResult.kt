/*
 * Wraps the outcome of printing an invoice as one file string.
 */
package com.velteza.deliverytask.api.model

data class PrintInvoiceResult(val invoiceFile: String)
