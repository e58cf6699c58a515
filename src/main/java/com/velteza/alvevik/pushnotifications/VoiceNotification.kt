package com.velteza.alvevik.pushnotifications

import androidx.annotation.Keep
import serialization.ApiField

/**
 * Keeps shrinking from renaming or removing fields read reflectively.
 */
@Keep
data class VoiceNotification(
    @ApiField("enabled")
    val enabled: Boolean = false,

    @ApiField("translated")
    val translated: String? = null,

    @ApiField("preferred_language")
    val preferredLanguage: String? = null,
)
