/*
 * Pairs the values to set with the order filter; Gson uses the property names as keys.
 */
package com.velteza.alvevik.ws.request

data class UpdateBulkOrderRequest(
    val data: CustomDataBulkRequestField,
    val filters: UpdateBulkOrderFilter,
)
