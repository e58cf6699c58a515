/*
 * Wraps BearerAuthInterceptor in a host filter built once at construction from the injected hosts
 * plus the auth base URL's host.
 */
package com.velteza.alvevik.core.network.interceptor

import com.velteza.alvevik.core.network.R4MEndpoints

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds bearer authentication to requests for the given hosts and the SSO host.
 */
class CredentialAuthInterceptor(hosts: Set<String>) : Interceptor {

    private val delegate: Interceptor =
        HostScopedInterceptor.onlyFor(
            hosts = hosts + ssoHost(),
            delegate = BearerAuthInterceptor(),
        )

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)

    private companion object {
        // An auth base URL that does not parse gives an empty set, so only the injected hosts are
        // used.
        fun ssoHost(): Set<String> =
            setOfNotNull<String>(R4MEndpoints.authBaseUrl.toHttpUrlOrNull()?.host)
    }
}
