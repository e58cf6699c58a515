/*
 * Downloads the enabled marketplace features, using the session as a Bearer token, and stores
 * their keys. It returns true only after the keys are saved. A blank session, a thrown request, a
 * non-success status or a null body all return false without touching storage, so any previously
 * saved keys remain.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.api.MarketplaceFeaturesApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.toFeatureKeys
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorage
import com.velteza.alvevik.feature.auth.impl.domain.repository.MarketplaceFeaturesRepository

import logging.AppLogger

class MarketplaceFeaturesRepositoryImpl @Inject constructor(
    private val api: MarketplaceFeaturesApi,
    private val credentials: AuthCredentialsProvider,
    private val storage: MarketplaceFeaturesStorage,
) : MarketplaceFeaturesRepository {

    override suspend fun fetch(): Boolean {
        val session = credentials.sessionCredential()
        if (session.isBlank()) return false
        // For example, session "abc" gives the header "Bearer abc".
        val authHeader = "Bearer $session"
        val response = apiRequest { api.getEnabledFeatures(authHeader) }
            .getOrElse { error ->
                AppLogger.error(error, "marketplaceFeatures fetch failed")
                // This non-local return exits fetch itself after logging, not just the lambda.
                return false
            }
        // The body is used only when the status is successful, so an error body is never saved.
        val body = response.body()?.takeIf { response.isSuccessful } ?: return false
        storage.saveEnabledFeatureKeys(body.toFeatureKeys())
        return true
    }
}
