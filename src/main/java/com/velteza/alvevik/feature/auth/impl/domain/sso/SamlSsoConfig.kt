package com.velteza.alvevik.feature.auth.impl.domain.sso

/**
 * The redirect address of the SAML/PKCE sign-in, where the identity provider's login page hands us back.
 */
data class SamlSsoConfig(
    val redirectUri: String,
)
