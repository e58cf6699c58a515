package com.velteza.alvevik.feature.settings.data.model

import kb.c_2

/**
 * All three values are non-null with no defaults, so each must be supplied.
 */
data class ChangePasswordRequest(
    @c_2("current_password") val currentPassword: String,
    @c_2("new_password") val newPassword: String,
    @c_2("re_password") val repeatedPassword: String
)
