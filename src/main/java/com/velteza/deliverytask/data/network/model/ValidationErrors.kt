/*
 * Gson maps a JSON "validated_property" string array into this mutable list, empty by default.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class ValidationErrors(
    @field:SerializedName("validated_property") var validatedProperty: ArrayList<String> = ArrayList()
)
