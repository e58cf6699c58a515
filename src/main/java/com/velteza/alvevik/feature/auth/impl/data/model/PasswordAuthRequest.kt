/*
 * Gson body for an email and password sign-in, sending the credentials with a remember flag plus
 * app and device details under snake_case keys.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only oauthProvider is nullable; Gson omits null fields by default, so that key is left out when
 * no provider is set.
 */
data class PasswordAuthRequest(
    @field:SerializedName("email")
    val email: String,

    @field:SerializedName("password")
    val password: String,

    @field:SerializedName("chk_remember")
    val rememberMe: Boolean,

    @field:SerializedName("app_name")
    val appName: String,

    @field:SerializedName("app_version")
    val appVersion: String,

    @field:SerializedName("app_build_number")
    val appBuildNumber: String,

    @field:SerializedName("device_id")
    val deviceId: String,

    @field:SerializedName("device_type")
    val deviceType: String,

    @field:SerializedName("oauth_provider")
    val oauthProvider: String?,
)
