package com.velteza.alvevik.feature.settings.data.model

import kb.c_2

/**
 * Only newMemberPicture is required; the other member fields default to null and may be omitted.
 */
data class UpdateProfilePhotoRequest(
    @c_2("member_first_name") val memberFirstName: String? = null,
    @c_2("member_last_name") val memberLastName: String? = null,
    @c_2("member_email") val memberEmail: String? = null,
    @c_2("member_phone") val memberPhone: String? = null,
    @c_2("member_picture") val memberPicture: String? = null,
    @c_2("new_member_picture") val newMemberPicture: String
)
