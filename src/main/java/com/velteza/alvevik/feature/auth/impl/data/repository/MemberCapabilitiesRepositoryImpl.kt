/*
 * Fetches member capability info, using the session as a Bearer token, and saves the response
 * body. The result mirrors the HTTP success status. Exceptions other than cancellation are logged
 * and reported as false.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import com.velteza.alvevik.feature.auth.impl.data.api.MemberCapabilitiesApi
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.MemberCapabilitiesStorage
import com.velteza.alvevik.feature.auth.impl.domain.repository.MemberCapabilitiesRepository

import logging.AppLogger

class MemberCapabilitiesRepositoryImpl @Inject constructor(
    private val api: MemberCapabilitiesApi,
    private val credentials: AuthCredentialsProvider,
    private val storage: MemberCapabilitiesStorage,
) : MemberCapabilitiesRepository {

    override suspend fun fetch(): Boolean {
        val session = credentials.sessionCredential()
        if (session.isBlank()) return false
        // Any exception other than cancellation, including one thrown while saving, is logged and
        // reported as false.
        return runCatching {
            val response = api.getMobileInfo(BEARER + session)
            // A successful status with a null body still returns true even though nothing is
            // saved.
            if (response.isSuccessful) response.body()?.let { storage.saveMemberInfo(it) }
            response.isSuccessful
        }.getOrElse {
            // Cancellation is rethrown so that coroutine cancellation keeps propagating instead of
            // being reported as a failed fetch.
            if (it is CancellationException) throw it
            AppLogger.error(it, "memberCapabilities fetch failed")
            false
        }
    }

    private companion object {
        /**
         * The trailing space separates the scheme from the token when the two are concatenated.
         */
        const val BEARER = "Bearer "
    }
}
