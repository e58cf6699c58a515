package com.velteza.alvevik.core.network.interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs a delegate [Interceptor] depending on whether the request host is in a given set;
 * otherwise calls [Interceptor.Chain.proceed] without the delegate.
 */
class HostScopedInterceptor private constructor(
    hosts: Set<String>,
    private val delegate: Interceptor,
    private val runWhenHostMatches: Boolean,
) : Interceptor {

    /**
     * Both sides are lowercased with Locale.ROOT, so "Api.Example.com" and "api.example.com" match
     * regardless of device locale.
     */
    private val hosts: Set<String> = hosts.mapTo(HashSet(hosts.size)) { it.lowercase(Locale.ROOT) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host.lowercase(Locale.ROOT)
        val hostMatches = host in hosts
        // Delegate runs on a match for onlyFor and on a miss for exceptFor. An empty set means
        // onlyFor never delegates and exceptFor always does.
        val shouldDelegate = hostMatches == runWhenHostMatches
        // The delegate gets the chain itself and must call proceed for the request to continue.
        return if (shouldDelegate) delegate.intercept(chain) else chain.proceed(request)
    }

    companion object {
        /** Delegate runs for every host except [host]. */
        fun exceptFor(host: String, delegate: Interceptor): Interceptor =
            exceptFor(setOf(host), delegate)

        /** Delegate runs only for [host]. */
        fun onlyFor(host: String, delegate: Interceptor): Interceptor =
            onlyFor(setOf(host), delegate)

        fun exceptFor(hosts: Set<String>, delegate: Interceptor): Interceptor =
            HostScopedInterceptor(hosts = hosts, delegate = delegate, runWhenHostMatches = false)

        fun onlyFor(hosts: Set<String>, delegate: Interceptor): Interceptor =
            HostScopedInterceptor(hosts = hosts, delegate = delegate, runWhenHostMatches = true)
    }
}
