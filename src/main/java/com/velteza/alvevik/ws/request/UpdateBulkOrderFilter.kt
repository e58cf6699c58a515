/*
 * Selects which orders a bulk update applies to by listing their UUIDs under order_uuids.
 */
package com.velteza.alvevik.ws.request

import com.google.gson.annotations.SerializedName
data class UpdateBulkOrderFilter(
    @SerializedName("order_uuids") val orderUuids: List<String>,
)
