/*
 * Gson maps the validated_property JSON array into a mutable, default-empty string list.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("validated_property")
    var validatedProperty: ArrayList<String> = ArrayList()
)
