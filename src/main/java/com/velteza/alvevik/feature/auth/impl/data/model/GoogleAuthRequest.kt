package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * Only authCode is required; the challenge and client fields default to null.
 */
internal data class GoogleAuthRequest(
    @field:ApiField("auth_code") val authCode: String,
    @field:ApiField("code_challenge") val codeChallenge: String? = null,
    @field:ApiField("oauth_client_id") val oauthClientId: String? = null,
    @field:ApiField("code_challenge_method") val codeChallengeMethod: String? = null,
)
