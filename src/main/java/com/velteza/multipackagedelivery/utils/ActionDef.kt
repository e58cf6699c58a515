/*
 * Gson model pairing a numeric id with a name, read from keys id and name.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class ActionDef(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
)
