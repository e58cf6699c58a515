/*
 * Gson request body that sends a required access token, where the Google request sends an
 * authorization code.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

/**
 * Challenge, challenge method and client id are optional and default to null.
 */
data class MicrosoftAuthRequest(
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("code_challenge") val codeChallenge: String? = null,
    @field:SerializedName("oauth_client_id") val oauthClientId: String? = null,
    @field:SerializedName("code_challenge_method") val codeChallengeMethod: String? = null,
)
