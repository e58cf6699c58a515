/*
 * Declares one suspending login call that maps OAuthLoginParams to an OAuthLoginResult.
 */
package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.OAuthLoginParams
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult

interface OAuthLoginClient {
    suspend fun login(params: OAuthLoginParams): OAuthLoginResult
}
