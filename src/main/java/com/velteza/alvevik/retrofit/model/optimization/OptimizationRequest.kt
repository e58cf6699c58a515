package com.velteza.alvevik.retrofit.model.optimization

import com.velteza.alvevik.data.Address
import kb.c_2

/**
 * Parameters has no default and must always be passed; addresses default to an empty list.
 */
data class OptimizationRequest(
    @field:c_2("addresses")
    val addresses: List<Address> = emptyList(),
    @field:c_2("parameters")
    val parameters: OptimizationParameter
)
