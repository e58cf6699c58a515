/*
 * Masks secret values in log text by running a fixed chain of regex replacements over the string.
 * Each match keeps its key, header name or "Bearer " prefix and puts "[REDACTED]" after it. The
 * listed keys are joined into one alternation that the header, key=value, JSON string and JSON
 * number patterns share. Null input is returned as null.
 */
package com.velteza.alvevik.core.utils.logging

import kotlin.text.Regex

object SensitiveLogSanitizer {
    private const val REDACTED = "[REDACTED]"

    private val sensitiveKeys = listOf(
        "api_key",
        "session_guid",
        "authorization",
        "member_password",
        "password",
        "access_token",
        "refresh_token",
        "id_token",
        "token",
        "socket_id",
        "member_id",
        "session_member_id",
        "device_id",
        "email",
        "device_email",
        "member_email",
        "lat",
        "lng",
        "dev_lat",
        "dev_lng",
        "departed_lat",
        "departed_lng",
        "position_lat",
        "position_lng",
        "altitude",
        "x-device-id",
        "x-device-altitude"
    ).joinToString("|")

    /**
     * Besides the listed keys, any key containing "password" matches; the key stops at "=",
     * whitespace or "&", so "new_password=abc&x=1" becomes "new_password=[REDACTED]&x=1".
     */
    private val sensitiveKeyPattern = "(?:$sensitiveKeys|[^=\\s&]*password[^=\\s&]*)"
    private val sensitiveJsonKeyPattern = "(?:$sensitiveKeys|[^\"]*password[^\"]*)"

    private val headerRegex = Regex("(?i)(\\b(?:$sensitiveKeys)\\s*:\\s*)[^,\\r\\n]+")
    private val deviceLocationHeaderRegex =
        Regex("(?i)(\\bx-device-location\\s*:\\s*)[^\\r\\n]+")
    private val keyValueRegex =
        Regex("(?i)(\\b$sensitiveKeyPattern=)[^&\\s,\\]}\\\"]+")
    /**
     * Group 1 keeps the key and the opening quote, and group 2 keeps the closing quote, so
     * "token": "abc" becomes "token": "[REDACTED]".
     */
    private val quotedJsonRegex =
        Regex("(?i)(\"$sensitiveJsonKeyPattern\"\\s*:\\s*\")[^\"]*(\")")
    private val jsonNumberRegex =
        Regex("(?i)(\"$sensitiveJsonKeyPattern\"\\s*:\\s*)-?\\d+(?:\\.\\d+)?")
    private val bearerRegex = Regex("(?i)(\\bBearer\\s+)[A-Za-z0-9._~+/=-]+")

    @JvmStatic
    fun sanitize(value: String?): String? {
        if (value == null) return null
        return value
            .replace(deviceLocationHeaderRegex, "$1$REDACTED")
            .replace(headerRegex, "$1$REDACTED")
            .replace(keyValueRegex, "$1$REDACTED")
            .replace(quotedJsonRegex, "$1$REDACTED$2")
            .replace(jsonNumberRegex, "$1$REDACTED")
            .replace(bearerRegex, "$1$REDACTED")
    }
}
