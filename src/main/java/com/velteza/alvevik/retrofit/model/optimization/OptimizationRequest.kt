/*
 * Pairs a list of stops with their parameters as one Gson-serialized optimization request body;
 * the address list defaults to empty.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.velteza.alvevik.data.Address
import com.google.gson.annotations.SerializedName
data class OptimizationRequest(
    @field:SerializedName("addresses")
    val addresses: List<Address> = emptyList(),
    @field:SerializedName("parameters")
    val parameters: OptimizationParameter
)
