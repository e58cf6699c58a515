/*
 * Wraps another interceptor so that it is skipped for URLs whose path contains any listed segment;
 * the factory checks the segments up front, and matching compares whole decoded segments exactly.
 */
package com.velteza.alvevik.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs a delegate [Interceptor] only when none of the URL's path segments match [segments];
 * otherwise calls [Interceptor.Chain.proceed] without it.
 */
class PathScopedInterceptor private constructor(
    private val segments: Set<String>,
    private val delegate: Interceptor,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // For "/v1/auth/login", segment "auth" matches, but "aut" or "v1/auth" does not.
        val pathMatched = request.url.pathSegments.any { it in segments }
        return if (pathMatched) chain.proceed(request) else delegate.intercept(chain)
    }

    companion object {
        fun exceptForSegment(segment: String, delegate: Interceptor): Interceptor =
            exceptForSegment(setOf(segment), delegate)

        fun exceptForSegment(segments: Set<String>, delegate: Interceptor): Interceptor {
            // A value containing '/' could never equal a single entry of pathSegments, so it is
            // rejected here.
            require(segments.none { '/' in it }) {
                "Path segments must not contain '/': $segments"
            }
            return PathScopedInterceptor(segments = segments, delegate = delegate)
        }
    }
}
