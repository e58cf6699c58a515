package com.velteza.alvevik.pushnotifications

import com.google.gson.Gson
import logging.AppLogger

object VoiceNotificationMapper {

    private val gson = Gson()

    /**
     * Parses a `voice_notification` JSON string.
     * Returns null if [json] is null, blank, or malformed.
     */
    fun parse(json: String?): VoiceNotification? {
        if (json.isNullOrBlank()) return null
        // Any parse exception is logged with the raw payload and turned into null.
        return runCatching { gson.fromJson(json, VoiceNotification::class.java) }
            .onFailure { AppLogger.error(it, "Malformed voice_notification: $json") }
            .getOrNull()
    }
}
