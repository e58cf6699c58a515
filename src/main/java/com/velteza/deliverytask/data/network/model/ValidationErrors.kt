package com.velteza.deliverytask.data.network.model

import json.ApiField

/**
 * The default empty list keeps the field non-null when constructed without arguments.
 */
data class ValidationErrors(
    @field:ApiField("validated_property") var validatedProperty: ArrayList<String> = ArrayList()
)
