package com.velteza.alvevik.core.network.auth.login

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse

import retrofit2.Response

/**
 * Best-effort parse of an OAuth error body. A malformed or missing body
 * yields null instead of an exception.
 */
object OAuthErrorBodyParser {
    private val gson = Gson()

    fun parseErrorBody(response: Response<OAuthTokenResponse>): OAuthTokenResponse? {
        // A missing body or char stream returns null before any parsing.
        val raw = response.errorBody() ?: return null
        val reader = raw.charStream() ?: return null
        // The reader is closed whether parsing succeeds or throws.
        return reader.use {
            try {
                gson.fromJson(it, OAuthTokenResponse::class.java)
            } catch (e: JsonParseException) {
                null // best-effort: a malformed/empty error body maps without a parsed shape
            }
        }
    }
}
