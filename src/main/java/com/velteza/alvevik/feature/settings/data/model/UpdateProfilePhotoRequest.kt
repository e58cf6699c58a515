/*
 * Builds the JSON body for a profile photo update, sending the current member fields alongside
 * new_member_picture; only newMemberPicture has no default, so every caller must pass it, even as
 * null.
 */
package com.velteza.alvevik.feature.settings.data.model

import com.google.gson.annotations.SerializedName

data class UpdateProfilePhotoRequest(
    @SerializedName("member_first_name") val memberFirstName: String? = null,
    @SerializedName("member_last_name") val memberLastName: String? = null,
    @SerializedName("member_email") val memberEmail: String? = null,
    @SerializedName("member_phone") val memberPhone: String? = null,
    @SerializedName("member_picture") val memberPicture: String? = null,
    @SerializedName("new_member_picture") val newMemberPicture: String?
)
