/*
 * Gives a settings call failure a readable server message. Only ApiError.Http failures are
 * handled: their error body is parsed with the injected Gson, and the first message found replaces
 * errorMessage on a copy. Any other throwable, an unparseable body, or an empty or blank message
 * returns the original throwable unchanged.
 */
package com.velteza.alvevik.feature.settings.data.network

import javax.inject.Inject
import com.google.gson.Gson
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.feature.settings.di.SettingsGson

class SettingsApiErrorParser @Inject constructor(
    @param:SettingsGson private val gson: Gson,
) {

    fun toSettingsDataFailure(throwable: Throwable): Throwable {
        val httpError = throwable as? ApiError.Http ?: return throwable
        val message = parseErrorResponse(httpError)
            ?.firstMessage()
            ?.takeIf { it.isNotBlank() }
            ?: return throwable
        return httpError.copy(errorMessage = message)
    }

    /**
     * runCatching turns a Gson parse exception into null, so a malformed body just falls through
     * to the original throwable.
     */
    private fun parseErrorResponse(httpError: ApiError.Http): SettingsHttpErrorResponse? =
        runCatching {
            gson.fromJson(httpError.errorBody, SettingsHttpErrorResponse::class.java)
        }.getOrNull()

    /**
     * Priority is the first validation error across all fields in the map's iteration order, then
     * the first of messages, then error. An empty validation map moves on to messages.
     */
    private fun SettingsHttpErrorResponse.firstMessage(): String? {
        validationErrors
            ?.values
            ?.asSequence()
            ?.flatMap { it.asSequence() }
            ?.firstOrNull()
            ?.let { return it }

        return messages
            ?.firstOrNull()
            ?: error
    }
}
