/*
 * Turns an HTTP error into one message for the user. Gson parses the error body into
 * RouteMembersHttpErrorResponse, then the first non-blank text is picked, and the caller's generic
 * message is the fallback.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.google.gson.Gson
import com.velteza.alvevik.core.network.utils.ApiError

/**
 * Looks at validation errors first, then messages, then error. For example, {"messages":["
 * ","Route locked"]} yields "Route locked".
 */
internal fun RouteMembersHttpErrorResponse.firstMessage(): String? {
    validationErrors
        ?.values
        ?.asSequence()
        ?.flatMap { it.asSequence() }
        ?.firstOrNull { it.isNotBlank() }
        ?.let { return it }
    messages
        ?.firstOrNull { it.isNotBlank() }
        ?.let { return it }
    error?.takeIf(String::isNotBlank)?.let { return it }
    return null
}

/**
 * If the body is malformed, fromJson throws and runCatching turns that into null.
 */
internal fun ApiError.Http.parseErrorResponse(gson: Gson): RouteMembersHttpErrorResponse? = runCatching {
    gson.fromJson(errorBody, RouteMembersHttpErrorResponse::class.java)
}.getOrNull()

fun ApiError.Http.toRouteMembersMessage(
    gson: Gson,
    genericErrorMessage: String,
): String {
    val parsed = parseErrorResponse(gson)
    return parsed?.firstMessage()?.takeIf { it.isNotBlank() } ?: genericErrorMessage
}
