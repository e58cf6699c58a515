package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * Unlike the Google request, this sends an access token rather than an auth code.
 */
internal data class MicrosoftAuthRequest(
    @field:ApiField("access_token") val accessToken: String,
    @field:ApiField("code_challenge") val codeChallenge: String? = null,
    @field:ApiField("oauth_client_id") val oauthClientId: String? = null,
    @field:ApiField("code_challenge_method") val codeChallengeMethod: String? = null,
)
