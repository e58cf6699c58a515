/*
 * Classifies failures as lost connectivity, covering the shared network and timeout errors and two
 * MSAL error codes, so password sign-in reports NoConnection instead of a message.
 */
package com.velteza.alvevik.feature.auth.impl.data

import com.microsoft.identity.client.exception.MsalException
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

fun Throwable.isNoConnection(): Boolean =
    this == ApiError.Network ||
    this == ApiError.Timeout ||
        (this is MsalException &&
            (errorCode == "device_network_not_available" ||
                errorCode == "io_error"))

/**
 * Connectivity failures skip message mapping entirely; every other failure becomes Failure
 * carrying the toUserMessage text.
 */
fun Throwable.toPasswordSignInFailure(
    fallback: String,
    httpBodyParser: (errorBody: String) -> String? = { null },
): PasswordSignInResult =
    if (isNoConnection()) PasswordSignInResult.NoConnection
    else PasswordSignInResult.Failure(toUserMessage(fallback, httpBodyParser))
