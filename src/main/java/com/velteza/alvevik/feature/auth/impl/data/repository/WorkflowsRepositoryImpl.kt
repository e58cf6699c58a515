/*
 * Fetches workflows for the current session and stores the response body's string form, returning
 * whether that happened. fetch returns false when the session credential is blank, when the
 * workflow marketplace feature key is not enabled, when the request throws, or when the response
 * lacks a body or is unsuccessful; in each of these cases nothing is saved.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.api.WorkflowsApi
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorage
import com.velteza.alvevik.feature.auth.impl.data.storage.WorkflowsStorage
import com.velteza.alvevik.feature.auth.impl.domain.repository.WorkflowsRepository
import logging.AppLogger

class WorkflowsRepositoryImpl @Inject constructor(
    private val api: WorkflowsApi,
    private val credentials: AuthCredentialsProvider,
    private val marketplaceFeaturesStorage: MarketplaceFeaturesStorage,
    private val storage: WorkflowsStorage,
) : WorkflowsRepository {

    override suspend fun fetch(): Boolean {
        val credential = credentials.sessionCredential()
        if (credential.isBlank()) return false
        // Workflows are only fetched when the marketplace feature is enabled.
        val enabledFeatures = marketplaceFeaturesStorage.getEnabledFeatureKeys()
        if (WORKFLOW_FEATURE_KEY !in enabledFeatures) return false

        // Failures from apiRequest are logged and turned into false by a non-local return from
        // getOrElse.
        val response = apiRequest { api.getWorkflows(BEARER + credential) }.getOrElse { throwable ->
            AppLogger.error(throwable, "workflows fetch failed")
            return false
        }
        val body = response.body() ?: return false
        if (!response.isSuccessful) return false
        storage.saveWorkflowsJson(body.toString())
        return true
    }

    private companion object {
        /**
         * Prefixed to the credential before it is passed to getWorkflows.
         */
        const val BEARER = "Bearer "
        /** Marketplace feature key that enables workflows. */
        const val WORKFLOW_FEATURE_KEY = "82817F4D0580E8549FB0B1AD98F62757"
    }
}
