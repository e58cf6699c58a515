/*
 * Serializable holder for the photo screen's request code, written under the photo_request_code
 * name and empty by default.
 */
package com.velteza.legacynotes.presentation.photo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoScreenRoute(
    @SerialName(KEY_PHOTO_REQUEST_CODE) val requestCode: String = "",
) {

    companion object {
        const val KEY_PHOTO_REQUEST_CODE = "photo_request_code"
    }
}
