/*
 * Holds one invoice item row, every value already formatted as text.
 */
package com.velteza.deliverytask.api.model

data class ItemPrintData(
    val name: String,
    val qty: String,
    val price: String,
    val total: String,
    val itemCode: String
)
