/*
 * Remembers the last nonzero member id per route key, so a later call passing zero gets the
 * remembered id back; resolve runs under a mutex.
 */
package com.velteza.alvevik.feature.route.impl.route

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object RouteMemberIdCache {

    private const val MAX_SIZE = 100
    private const val LOAD_FACTOR = 0.75f

    private val mutex = Mutex()

    /**
     * Access order makes each get or put refresh a key, so inserting a 101st key evicts the least
     * recently used.
     */
    private val memberIdByRouteId =
        object : LinkedHashMap<String, Long>(
            MAX_SIZE,
            LOAD_FACTOR,
            true
        ) {
            override fun removeEldestEntry(
                eldest: MutableMap.MutableEntry<String, Long>?
            ): Boolean {
                return size > MAX_SIZE
            }
        }

    suspend fun resolve(routeKey: String, memberId: Long): Long = mutex.withLock {
        if (memberId != 0L) {
            memberIdByRouteId[routeKey] = memberId
            memberId
        } else {
            memberIdByRouteId[routeKey] ?: 0L
        }
    }

    fun clear() {
        memberIdByRouteId.clear()
    }
}
