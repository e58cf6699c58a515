/*
 * Immutable value holding one completed item's code, price, quantity and currency.
 */
package com.velteza.multipackagedelivery.api.model

data class CompletedItem(
    val displayName: String,
    val code: String,
    val price: Double,
    val quantity: Int,
    val currencyCode: String
)
