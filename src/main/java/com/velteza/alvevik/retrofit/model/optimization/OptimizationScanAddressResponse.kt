package com.velteza.alvevik.retrofit.model.optimization

import com.velteza.alvevik.data.Address
import kb.c_2

/**
 * Addresses are nullable despite the empty default, so readers must handle null.
 */
data class OptimizationScanAddressResponse(
    @field:c_2("addresses")
    val addresses: List<Address>? = emptyList()
)
