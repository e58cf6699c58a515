/*
 * Gson model of one customer contact, mapping snake_case JSON keys onto properties.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys leave null or an empty custom_data list.
 */
data class CustomerContacts(

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("first_name")
    var firstName: String? = null,

    @SerializedName("last_name")
    var lastName: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("custom_data")
    var customData: ArrayList<String> = arrayListOf()
)
