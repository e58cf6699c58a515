/*
 * Gson envelope returned by getCustomTypes. Status and code stay null when absent, and data holds
 * one CustomDataTypes per custom type, or is empty if the key is missing.
 */
package com.velteza.legacynotes.data.network.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class LegacyNotesCustomTypeResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("data")
    var data: ArrayList<CustomDataTypes> = arrayListOf(),
)
