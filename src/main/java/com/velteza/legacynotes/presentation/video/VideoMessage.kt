/*
 * Describes a dialog as Int text values tagged with a type; both buttons are optional and the type
 * defaults to GENERIC_MESSAGE.
 */
package com.velteza.legacynotes.presentation.video

data class VideoMessage(
    val type: VideoMessageType = VideoMessageType.GENERIC_MESSAGE,
    val message: Int,
    val description: Int,
    val positiveButtonText: Int? = null,
    val negativeButtonText: Int? = null
) {
    enum class VideoMessageType {
        GENERIC_MESSAGE,
        BACK_WARN,
        PERMISSION_DENIED
    }
}
