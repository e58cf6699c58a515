package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * A team member's details as the team users endpoint returns them.
 */
data class UserDataResponse(
    @SerializedName("member_id")
    val memberId: Long? = null,
    @SerializedName("member_first_name")
    val firstName: String? = null,
    @SerializedName("member_last_name")
    val lastName: String? = null,
    @SerializedName("member_email")
    val email: String? = null,
    @SerializedName("member_type")
    val memberType: String? = null,
)
