package com.velteza.alvevik.core.network.auth.model

/**
 * Request parameters for an OAuth login with username and password.
 */
data class OAuthLoginParams(
    val username: String,
    val password: String,
    val deviceType: String?,
    val appName: String?,
    val appVersion: String?,
    val appBuildNumber: String?,
    val deviceId: String?
)
