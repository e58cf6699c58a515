package com.velteza.alvevik.core.network.interceptor

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app credential as a bearer token to API calls.
 */
class BearerAuthInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a changed credential applies from the next call.
        val token = AuthToken.credentialForRequest()
        val request = chain.request().newBuilder().apply {
            // A blank credential sends the request without Authorization and reports no
            // attachment.
            if (token.isNotBlank()) {
                // header() replaces any Authorization value already on the request.
                header(AUTHORIZATION_HEADER, "$BEARER_PREFIX$token")
                // Reports that a credential was attached to a Retrofit request.
                TokenRefreshFacade.credentialAttached(AuthHttpClient.RETROFIT)
            }
        }.build()
        return chain.proceed(request)
    }

    private companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val BEARER_PREFIX = "Bearer "
    }
}
