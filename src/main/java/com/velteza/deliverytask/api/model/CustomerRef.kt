/*
 * Links a customer reference id to a route destination and contact; INVALID_REF uses empty strings
 * and -1 ids.
 */
package com.velteza.deliverytask.api.model

data class CustomerRef(
    val refId: String,
    val routeId: String,
    val destinationId: Long,
    val destinationContactId: Long,
) {
    companion object {
        val INVALID_REF = CustomerRef(
            refId = "",
            routeId = "",
            destinationId = -1L,
            destinationContactId = -1L
        )
    }
}
