/*
 * Holds member account details as Gson maps them from snake_case JSON keys; every field is
 * nullable with a null default, so a missing key leaves that property null.
 */
package com.velteza.alvevik.feature.settings.data.model

import com.google.gson.annotations.SerializedName

data class AccountSettingsDataResponse(
    @SerializedName("member_first_name") val memberFirstName: String? = null,
    @SerializedName("member_last_name") val memberLastName: String? = null,
    @SerializedName("member_email") val memberEmail: String? = null,
    @SerializedName("member_phone") val memberPhone: String? = null,
    @SerializedName("member_picture") val memberPicture: String? = null,
    @SerializedName("account_type_alias") val accountTypeAlias: String? = null
)
