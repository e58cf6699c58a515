/*
 * Gson model for one custom note type, mapping the snake_case JSON keys through @SerializedName.
 * Every property has a default, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON keep these defaults, such as an empty value list.
 */
package com.velteza.legacynotes.data.network.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class CustomDataTypes(
    @SerializedName("note_custom_type_id")
    var noteCustomTypeId: Int? = null,
    @SerializedName("note_custom_type")
    var noteCustomType: String? = null,
    @SerializedName("root_owner_member_id")
    var rootOwnerMemberId: Int? = null,
    @SerializedName("note_custom_type_values")
    var noteCustomTypeValues: ArrayList<String> = arrayListOf(),
    @SerializedName("note_custom_field_type")
    var noteCustomFieldType: Int? = null
)
