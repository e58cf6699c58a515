package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * Every field must be supplied, since none has a default; only oauthProvider accepts null.
 */
data class PasswordAuthRequest(
    @field:c_2("email")
    val email: String,

    @field:c_2("password")
    val password: String,

    @field:c_2("chk_remember")
    val rememberMe: Boolean,

    @field:c_2("app_name")
    val appName: String,

    @field:c_2("app_version")
    val appVersion: String,

    @field:c_2("app_build_number")
    val appBuildNumber: String,

    @field:c_2("device_id")
    val deviceId: String,

    @field:c_2("device_type")
    val deviceType: String,

    @field:c_2("oauth_provider")
    val oauthProvider: String?,
)
