/*
 * Password change request body; Gson writes each field under its annotated snake_case JSON name.
 */
package com.velteza.alvevik.feature.changepassword.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(

    @SerializedName("current_password")
    val currentPassword: String,

    @SerializedName("new_password")
    val newPassword: String,

    @SerializedName("re_password")
    val repeatedPassword: String,
)
