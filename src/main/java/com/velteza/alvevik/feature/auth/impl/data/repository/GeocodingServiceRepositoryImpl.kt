/*
 * Fetches the user's profile with the stored session credential and, on success, stores or clears
 * the geocoding service URL in shared preferences. The fetch result reports only whether the
 * profile call succeeded, while the URL step runs just for a successful response with a body.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import android.content.SharedPreferences
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi
import com.velteza.alvevik.feature.auth.impl.data.model.ProfileResponse
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.feature.auth.impl.domain.GeocodingServiceUrlPolicy
import com.velteza.alvevik.feature.auth.impl.domain.repository.GeocodingServiceRepository
import retrofit2.Response
import logging.AppLogger

class GeocodingServiceRepositoryImpl @Inject constructor(
    private val api: ProfileApi,
    private val credentials: AuthCredentialsProvider,
    private val preferences: UserAccountPreferences
) : GeocodingServiceRepository {

    override suspend fun fetch(): Boolean {
        val credential = credentials.sessionCredential()
        // A blank credential skips the network call and reports failure.
        if (credential.isBlank()) return false
        return try {
            val response: Response<ProfileResponse> = api.getProfile(BEARER + credential)
            if (response.isSuccessful) {
                // A successful response with a null body still returns true but leaves the stored
                // URL untouched.
                response.body()?.let { applyGeocodingServiceUrl(it) }
            }
            response.isSuccessful
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            AppLogger.e(throwable, "geocodingService fetch failed")
            false
        }
    }

    private fun applyGeocodingServiceUrl(body: ProfileResponse) {
        // A rejected value clears the stored endpoint rather than preserving a previously-accepted one.
        val accepted = GeocodingServiceUrlPolicy.accept(body.geocodingService, R4MEndpoints.whHost)
        val editor: SharedPreferences.Editor = preferences.sharedPreferences.edit()
        // The first apply is Kotlin's scope function that stages the change, and the trailing
        // apply() commits it asynchronously.
        editor.apply {
            if (accepted != null) putString("keyGeocodingServiceUrl", accepted)
            else remove("keyGeocodingServiceUrl")
        }.apply()
    }

    private companion object {
        const val BEARER = "Bearer "
    }
}
