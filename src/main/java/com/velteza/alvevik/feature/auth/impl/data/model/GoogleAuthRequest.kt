/*
 * Gson request body that sends a required authorization code plus optional challenge and client
 * fields.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

/**
 * The three optional fields default to null, so callers may pass only authCode.
 */
data class GoogleAuthRequest(
    @field:SerializedName("auth_code") val authCode: String,
    @field:SerializedName("code_challenge") val codeChallenge: String? = null,
    @field:SerializedName("oauth_client_id") val oauthClientId: String? = null,
    @field:SerializedName("code_challenge_method") val codeChallengeMethod: String? = null,
)
