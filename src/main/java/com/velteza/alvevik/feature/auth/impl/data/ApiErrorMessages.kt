/*
 * Maps any Throwable to one display string, checking ApiError cases first and falling back to the
 * throwable's own message or the caller's fallback.
 */
package com.velteza.alvevik.feature.auth.impl.data

import com.velteza.alvevik.core.network.utils.ApiError

/**
 * Shared helpers for mapping [Throwable] to user-facing messages.
 */

fun Throwable.toUserMessage(
    fallback: String = "Request failed",
    httpBodyParser: (errorBody: String) -> String? = { null },
): String = when {
    this == ApiError.Network -> "Network connection error"
    this == ApiError.Timeout -> "Request timed out"
    this is ApiError.Http -> {
        // A null parser result falls through to errorMessage and then to the status code, e.g.
        // "HTTP error 404".
        errorBody?.let { httpBodyParser(it) }
            ?: errorMessage
            ?: "HTTP error $code"
    }
    this is ApiError.Unknown -> original.message ?: fallback
    else -> message ?: fallback
}
