/*
 * Serializable data carrying a camera request code and a maximum video duration.
 */
package com.velteza.legacynotes.presentation.camera

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to these defaults.
 */
@Serializable
data class CameraScreenRoute(
    @SerialName("camera_request_code")
    val requestCode: String = "",
    @SerialName("camera_max_video_duration")
    val maxVideoDuration: Int = 60,
)
