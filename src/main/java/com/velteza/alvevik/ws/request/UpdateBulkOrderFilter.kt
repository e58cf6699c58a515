package com.velteza.alvevik.ws.request

import serialization.ApiField

/**
 * Picks the orders that the bulk update applies to, by UUID.
 */
data class UpdateBulkOrderFilter(
    @ApiField("order_uuids") val orderUuids: List<String>,
)
