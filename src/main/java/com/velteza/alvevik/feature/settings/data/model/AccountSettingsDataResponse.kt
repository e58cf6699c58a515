package com.velteza.alvevik.feature.settings.data.model

import kb.c_2

/**
 * Every field defaults to null, so callers must handle each one being absent.
 */
data class AccountSettingsDataResponse(
    @c_2("member_first_name") val memberFirstName: String? = null,
    @c_2("member_last_name") val memberLastName: String? = null,
    @c_2("member_email") val memberEmail: String? = null,
    @c_2("member_phone") val memberPhone: String? = null,
    @c_2("member_picture") val memberPicture: String? = null,
    @c_2("account_type_alias") val accountTypeAlias: String? = null
)
