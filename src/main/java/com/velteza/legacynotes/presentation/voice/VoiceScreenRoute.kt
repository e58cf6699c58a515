/*
 * Navigation route with the screen header, a request code (serialized as "voice_request_code") and
 * a recording limit in seconds, defaulting to 60.
 */
package com.velteza.legacynotes.presentation.voice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceScreenRoute(
    val header: String = "",
    @SerialName(KEY_VOICE_REQUEST_CODE)
    val requestCode: String = "",
    @SerialName(KEY_MAX_DURATION)
    val maxDurationSec: Int = 60,
) {
    internal companion object {
        const val KEY_HEADER: String = "header"
        const val KEY_VOICE_REQUEST_CODE: String = "voice_request_code"
        const val KEY_MAX_DURATION: String = "max_duration"
    }
}
