/*
 * Answers push availability from the source and resolves the token by preferring a fresh fetch,
 * writing it to the cache only when it changed.
 */
package com.velteza.alvevik.feature.push.impl.data.repository

import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache
import com.velteza.alvevik.feature.push.impl.data.source.PushTokenSource
import javax.inject.Inject

class PushTokenRepositoryImpl @Inject constructor(
    private val cache: PushTokenCache,
    private val source: PushTokenSource,
) : PushTokenRepository {

    override fun isSourceAvailable(): Boolean = source.isAvailable()

    override suspend fun current(): String? {
        val cached = cache.read()
        val fresh = source.currentToken() ?: return cached
        // Skips the cache write when the fetched token equals the cached one.
        if (fresh != cached) cache.write(fresh)
        return fresh
    }
}
