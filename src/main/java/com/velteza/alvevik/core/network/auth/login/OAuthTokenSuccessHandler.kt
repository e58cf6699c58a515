/*
 * Turns a successful token-endpoint response body, which may be null, into an OAuthLoginResult.
 */
package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse

fun interface OAuthTokenSuccessHandler {
    fun handle(body: OAuthTokenResponse?): OAuthLoginResult
}
