/*
 * Replaces an HTTP failure's message with the most specific text found in its JSON error body;
 * non-HTTP errors, unparsable bodies and bodies without any message come back unchanged.
 */
package com.velteza.alvevik.feature.changepassword.data.network

import com.google.gson.Gson
import com.velteza.alvevik.core.network.utils.ApiError

internal val gson = Gson()

internal fun Throwable.toChangePasswordFailure(): Throwable {
    val apiError = this as? ApiError.Http ?: return this
    val parsed = parseErrorResponse(apiError) ?: return this
    val message = parsed.firstMessage()
    if (message.isNullOrBlank()) return this

    return apiError.copy(errorMessage = message)
}

/**
 * Prefers the first field validation message, then the first entry of messages, then error.
 */
internal fun ChangePasswordHttpErrorResponse.firstMessage(): String? =
    validationErrors
        ?.values
        ?.asSequence()
        ?.flatMap { it.asSequence() }
        ?.firstOrNull()
        ?: messages?.firstOrNull()
        ?: error

internal fun parseErrorResponse(apiError: ApiError.Http): ChangePasswordHttpErrorResponse? {
    // Malformed JSON gives null instead of throwing.
    return runCatching {
        gson.fromJson(apiError.errorBody, ChangePasswordHttpErrorResponse::class.java)
    }.getOrNull()
}
