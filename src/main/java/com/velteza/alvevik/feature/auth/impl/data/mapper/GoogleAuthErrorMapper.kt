package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import logging.AppLogger
import retrofit2.Response

/**
 * Maps a Google-authentication HTTP response to [PasswordSignInResult] through the shared
 * [toPasswordSignInResult] extractor. Success requires either an `api_key` or an
 * `authorization_code` in the body. Error bodies and failure messages are logged.
 */
object GoogleAuthErrorMapper {

    /**
     * Logged error bodies are cut to the first 2000 characters.
     */
    private const val MAX_ERROR_BODY_CHARS = 2000

    fun map(response: Response<PasswordAuthenticationResponse>): PasswordSignInResult {
        // Must run before the shared extractor, which reads the error body with `string()` and
        // consumes it.
        response.logErrorBodyIfPresent()
        return response.toPasswordSignInResult(
            failureMessage = "Google authentication failed",
            redeemsAuthorizationCode = true,
            parseErrorBody = AuthErrorBodyMapper::parseErrorBody,
        ).also { result ->
            if (result is PasswordSignInResult.Failure) {
                // Also runs on a 2xx response that lacks a credential, so the logged code can be a
                // success code.
                AppLogger.error("HTTP %d failed: %s", response.code(), result.message)
            }
        }
    }

    private fun Response<*>.logErrorBodyIfPresent() {
        if (isSuccessful) return
        // peek() leaves the error body unconsumed for later parsing
        val body = runCatching { errorBody()?.source()?.peek()?.readUtf8() }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?: return
        AppLogger.error("HTTP %d body: %s", code(), body.take(MAX_ERROR_BODY_CHARS))
    }
}
