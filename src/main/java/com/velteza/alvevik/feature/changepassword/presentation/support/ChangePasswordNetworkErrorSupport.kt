/*
 * Converts a failure from the change-password flow into UiText, preferring a message supplied by
 * the server.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.feature.changepassword.R as ChangePasswordResources

/**
 * Maps throwables to user-facing messages from the change password feature's string resources.
 */
internal fun Throwable.toChangePasswordMessage(): UiText {
    // An Http error's errorMessage is used only when it is not blank. An empty or whitespace
    // message falls back to the generic string, as do Unknown, IllegalArgumentException and any
    // other throwable.
    return when (this) {
        is ApiError.Network,
        is ApiError.Timeout,
        -> UiText.of(ChangePasswordResources.string.change_password_error_network)

        is ApiError.Http -> errorMessage?.takeIf { it.isNotBlank() }?.let { UiText.of(it) }
            ?: UiText.of(ChangePasswordResources.string.change_password_error_generic)

        is ApiError.Unknown,
        is IllegalArgumentException,
        -> UiText.of(ChangePasswordResources.string.change_password_error_generic)

        else -> UiText.of(ChangePasswordResources.string.change_password_error_generic)
    }
}
