/*
 * Serializable navigation route carrying the request code and maximum video duration, with serial
 * names taken from the companion's key constants.
 */
package com.velteza.legacynotes.presentation.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoScreenRoute(
    @SerialName(value = KEY_VIDEO_REQUEST_CODE)
    val requestCode: String = "",
    @SerialName(value = KEY_MAX_VIDEO_DURATION)
    val maxVideoDuration: Int = 60,
) {
    companion object {
        const val KEY_VIDEO_REQUEST_CODE = "video_request_code"
        const val KEY_MAX_VIDEO_DURATION = "max_video_duration"
    }
}
