/*
 * Holds a cash amount, currency and timestamp for one route destination; INVALID_CASH uses -1 and
 * empty strings.
 */
package com.velteza.deliverytask.api.model

data class Cash(
    val amount: Double,
    val currency: String,
    val timestamp: Long,
    val routeId: String,
    val destinationId: Long,
) {
    companion object {
        val INVALID_CASH = Cash(
            amount = -1.0,
            currency = "",
            timestamp = -1L,
            routeId = "",
            destinationId = -1L
        )
    }
}
