package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.feature.auth.impl.data.api.AppConfigApi
import com.velteza.alvevik.feature.auth.impl.domain.repository.AppConfigRepository
import com.velteza.alvevik.feature.auth.api.config.AppConfigRepository as CoreAppConfigRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Fetches the remote app configuration and stores it locally.
 * @param api Provides network access to the app configuration API service.
 * @param appConfigStore Persists the downloaded app configuration payload locally.
 * @see AppConfigApi
 */
class AppConfigRepositoryImpl @Inject constructor(private val api: AppConfigApi,
    private val appConfigStore: CoreAppConfigRepository) : AppConfigRepository {

    /**
     * Any failure other than cancellation is logged and swallowed. Runs on the IO dispatcher so the
     * network call stays off the caller's thread.
     */
    override suspend fun fetch() {
        // runCatching also catches CancellationException, which is rethrown rather than logged.
        runCatching {
            withContext(Dispatchers.IO) {
                // use closes the response body after it is read. A null body is treated like a
                // blank one.
                val body = api.getConfig(R4MEndpoints.appConfigUrl).body()?.use { it.string() }
                // A missing or blank body skips save, so the previously stored config stays
                // untouched.
                if (!body.isNullOrBlank()) {
                    appConfigStore.save(body)
                } else AppLogger.warn("App config response had no body")
            }
        }.onFailure {
            if (it is CancellationException) throw it
            AppLogger.logFailure(it, "App config fetch failed")
        }
    }
}
