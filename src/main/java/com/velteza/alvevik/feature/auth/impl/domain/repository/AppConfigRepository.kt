/*
 * Declares a suspending fetch with no result, so success is not reported back.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

interface AppConfigRepository {
    suspend fun fetch()
}
