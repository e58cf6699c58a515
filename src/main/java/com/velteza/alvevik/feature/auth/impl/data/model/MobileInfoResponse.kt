/*
 * Gson model of a member-info response; every field is nullable with a null default, so keys
 * absent from the JSON leave that field null.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

/**
 * Annotations target the backing field, which Gson reads and writes; the read-only flag uses an
 * upper-case key, unlike the snake_case keys around it.
 */
data class MobileInfoResponse(
    @field:SerializedName("member_id")
    val memberId: Long? = null,

    @field:SerializedName("member_first_name")
    val memberFirstName: String? = null,

    @field:SerializedName("member_last_name")
    val memberLastName: String? = null,

    @field:SerializedName("member_email")
    val memberEmail: String? = null,

    @field:SerializedName("account_type_alias")
    val accountTypeAlias: String? = null,

    @field:SerializedName("account_type_id")
    val accountTypeId: Long? = null,

    @field:SerializedName("member_type")
    val memberType: String? = null,

    @field:SerializedName("READONLY_USER")
    val readonlyUser: Boolean? = null,
)
