/*
 * Turns profile photo upload and account deletion failures into user-facing text, keeping network
 * and timeout errors apart from a generic fallback. Only the upload mapping can show a message
 * sent by the server.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.mapper

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.feature.settings.R

fun Throwable.toProfilePhotoUploadMessage(): UiText {
    // If an Http error's errorMessage is null, empty or whitespace, the generic upload string is
    // used, so blank server text never reaches the user.
    return when (this) {
        is ApiError.Network,
        is ApiError.Timeout -> UiText.of(R.string.profile_photo_upload_error_network)
        is ApiError.Http -> errorMessage?.takeIf { it.isNotBlank() }
            ?.let(UiText::of)
            ?: UiText.of(R.string.profile_photo_upload_error_generic)
        is ApiError.Unknown,
        is IllegalArgumentException -> UiText.of(R.string.profile_photo_upload_error_generic)
        else -> UiText.of(R.string.profile_photo_upload_error_generic)
    }
}

fun Throwable.toDeleteAccountMessage(): UiText {
    // Http errors here never use the server message. They get the same generic string as every
    // other failure that is not a network error or a timeout.
    return when (this) {
        is ApiError.Network,
        is ApiError.Timeout -> UiText.of(R.string.profile_delete_account_error_network)
        is ApiError.Http,
        is ApiError.Unknown -> UiText.of(R.string.profile_delete_account_error_generic)
        else -> UiText.of(R.string.profile_delete_account_error_generic)
    }
}
