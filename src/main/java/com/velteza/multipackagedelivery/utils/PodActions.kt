/*
 * Holds one Pod action read from JSON, with every field nullable.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class PodActions(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("required")
    var required: Boolean? = null,

    val options: Any? = null,

    @SerializedName("uuid")
    val uuid: String? = null,
) {
    /**
     * A null or false required counts as optional, so only an explicit true makes the action
     * mandatory.
     */
    val isMandatory: Boolean get() = required == true
}
