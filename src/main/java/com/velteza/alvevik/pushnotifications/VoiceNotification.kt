/*
 * Holds the enabled flag, translated text and preferred language that Gson reads from a
 * voice_notification JSON payload.
 */
package com.velteza.alvevik.pushnotifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Keep stops shrinking from renaming or removing the class, so Gson reflection still matches the
 * SerializedName keys.
 */
@Keep
data class VoiceNotification(
    @SerializedName("enabled")
    val enabled: Boolean = false,

    @SerializedName("translated")
    val translated: String? = null,

    @SerializedName("preferred_language")
    val preferredLanguage: String? = null,
)
