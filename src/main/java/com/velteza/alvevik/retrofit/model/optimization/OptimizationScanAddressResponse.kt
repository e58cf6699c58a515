/*
 * Receives the addresses returned for scanned tracking numbers; the list is nullable, so callers
 * must handle null.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.velteza.alvevik.data.Address
import com.google.gson.annotations.SerializedName
data class OptimizationScanAddressResponse(
    @field:SerializedName("addresses")
    val addresses: List<Address>? = emptyList()
)
