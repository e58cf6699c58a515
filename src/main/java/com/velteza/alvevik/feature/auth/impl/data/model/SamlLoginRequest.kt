/*
 * Request body for starting a SAML login; Gson writes each property under its snake_case JSON key,
 * such as oauth_client_id.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class SamlLoginRequest(
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("oauth_client_id")
    val oauthClientId: String,
    @field:SerializedName("code_challenge")
    val codeChallenge: String,
    @field:SerializedName("redirect_uri")
    val redirectUri: String,
)
