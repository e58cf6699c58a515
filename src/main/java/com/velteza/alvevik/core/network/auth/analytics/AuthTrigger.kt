package com.velteza.alvevik.core.network.auth.analytics

/**
 * Which caller asked for a refresh; each [value] is the constant's name in lowercase.
 */
public enum class AuthTrigger(
    public val value: String,
) {
    /** HTTP 401 from the API forced a refresh. */
    API_401("api_401"),

    /** Pre-emptive refresh. */
    PROACTIVE("proactive"),

    /** Refresh at app start. */
    COLD_START("cold_start"),

    /** Refresh started by a user action. */
    USER_ACTION("user_action"),

    /** Manual refresh. */
    MANUAL("manual"),
}
