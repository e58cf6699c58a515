/*
 * Holds one page of prices together with a total count.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.Price

data class PricesChunk(
    val prices: List<Price>,
    val total: Int
)
