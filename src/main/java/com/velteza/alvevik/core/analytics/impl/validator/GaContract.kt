package com.velteza.alvevik.core.analytics.impl.validator

import kotlin.text.Regex

/**
 * Naming and privacy constraints shared by the validators and the sanitizer. `RECOMMENDED_EVENT_NAMES`
 * is the exact-name allowlist for event names outside the known domains.
 */
object GaContract {
    const val NAME_MIN = 1
    const val EVENT_NAME_MAX = 40
    const val PARAM_NAME_MAX = 40
    const val PARAM_VALUE_MAX = 100
    const val MAX_PARAMS = 25

    const val USER_PROPERTY_NAME_MAX = 24
    const val USER_PROPERTY_VALUE_MAX = 36

    /**
     * A name must start with a letter. Digits and trailing or doubled underscores are accepted
     * after it.
     */
    val LOWER_SNAKE_CASE = Regex("^[a-z][a-z0-9_]*\$")
    val RESERVED_PREFIXES: List<String> = listOf("firebase_", "google_", "ga_")
    /**
     * This is an exact match only, so `login_extra` is not covered by this entry.
     */
    val RECOMMENDED_EVENT_NAMES: Set<String> = setOf("login")

    /**
     * Keys never allowed as a `param` or `user_property` name. The sanitizer drops params whose
     * repaired key is in this set.
     */
    val BANNED_KEYS: Set<String> = setOf(
        "label", "email", "member_email", "device_email",
        "api_key", "access_token", "refresh_token",
        "session_guid", "session_id", "session_member_id",
        "device_id", "android_id", "advertising_id", "ad_id", "gaid",
        "lat", "lng", "dev_lat", "dev_lng", "departed_lat", "departed_lng", "altitude",
        "address", "route_name",
        "phone",
        "utm_source", "utm_medium", "utm_term", "utm_content", "gclid"
    )

    val EMAIL_SHAPE = Regex("\\S+@\\S+\\.\\S+")

    fun hasReservedPrefix(name: String): Boolean = RESERVED_PREFIXES.any(name::startsWith)
}
