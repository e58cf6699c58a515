package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * Every field is nullable and defaults to null, so callers must handle any value being missing.
 */
data class MobileInfoResponse(
    @field:c_2("member_id")
    val memberId: Long? = null,

    @field:c_2("member_first_name")
    val memberFirstName: String? = null,

    @field:c_2("member_last_name")
    val memberLastName: String? = null,

    @field:c_2("member_email")
    val memberEmail: String? = null,

    @field:c_2("account_type_alias")
    val accountTypeAlias: String? = null,

    @field:c_2("account_type_id")
    val accountTypeId: Long? = null,

    @field:c_2("member_type")
    val memberType: String? = null,

    @field:c_2("READONLY_USER")
    val readonlyUser: Boolean? = null,
)
