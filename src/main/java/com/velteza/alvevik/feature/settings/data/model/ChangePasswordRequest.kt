/*
 * Carries a password change as a JSON body: the current password, the new one and its repetition,
 * all required.
 */
package com.velteza.alvevik.feature.settings.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("re_password") val repeatedPassword: String
)
