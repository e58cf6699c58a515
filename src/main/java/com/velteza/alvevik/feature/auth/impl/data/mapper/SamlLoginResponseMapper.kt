/*
 * Turns a /saml/login HTTP response into a SamlLoginResult, logging each step under the "1/4
 * start" tag. A 404 yields ConfigurationNotFound, and other failing statuses yield Failure with a
 * message parsed from the error body. A successful response yields Success only when redirect_to
 * is a non-blank https URL.
 */
package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResponse
import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResult
import logging.AppLogger
import retrofit2.Response
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.URI

/**
 * Maps a `/saml/login` response to [SamlLoginResult] and logs the outcome.
 */
object SamlLoginResponseMapper {

    private const val HTTPS_SCHEME = "https"

    private const val START = "1/4 start"

    fun map(response: Response<SamlLoginResponse>): SamlLoginResult {
        val code = response.code()
        AppLogger.info("[$START] <- /saml/login HTTP $code")
        return when {
            // This is checked before isSuccessful because a 404 is also unsuccessful; swapping the
            // branches would turn it into a plain Failure.
            code == HTTP_NOT_FOUND -> SamlLoginResult.ConfigurationNotFound
            !response.isSuccessful -> {
                // string() consumes the error body, so it is read only once, here.
                val rawBody = response.errorBody()?.string()
                val msg = rawBody?.let { AuthErrorBodyMapper.parseErrorBody(it) }
                SamlLoginResult.Failure(msg)
            }
            else -> mapRedirect(response.body()?.redirectTo)
        }
    }

    private fun mapRedirect(redirectTo: String?): SamlLoginResult = when {
        redirectTo.isNullOrBlank() -> {
            AppLogger.warn("[$START] <- 200 with no redirect_to; check the three mobile fields")
            SamlLoginResult.Failure(null)
        }
        !isLaunchable(redirectTo) -> {
            AppLogger.warn("[$START] <- 200 but redirect_to is not https (scheme=${schemeOf(redirectTo)})")
            SamlLoginResult.Failure(null)
        }
        else -> SamlLoginResult.Success(redirectTo)
    }

    /**
     * Only a non-blank https URL handed back by the server is accepted for launching.
     */
    private fun isLaunchable(redirectTo: String): Boolean =
        redirectTo.isNotBlank() && schemeOf(redirectTo).equals(HTTPS_SCHEME, ignoreCase = true)

    /**
     * Returns "unparseable" when URI throws or the URL has no scheme, as with "example.com/x",
     * whose scheme parses as null.
     */
    private fun schemeOf(url: String): String =
        runCatching { URI(url).scheme }.getOrNull() ?: "unparseable"
}
