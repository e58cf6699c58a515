package com.velteza.alvevik.core.network.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Wire DTO for OAuth token responses — both success and error.
 *
 * Success shape:
 * ```json
 * { "access_token": "...", "refresh_token": "...", "token_type": "bearer", "expires_in": 86400 }
 * ```
 *
 * Error shape:
 * ```json
 * { "error": "error string", "messages": ["Minor tip string"] }
 * ```
 */
data class OAuthTokenResponse(
    // ── Success fields ──────────────────────────────────────────────────────
    @field:SerializedName("access_token") val accessToken: String? = null,
    @field:SerializedName("refresh_token") val refreshToken: String? = null,
    @field:SerializedName("token_type") val tokenType: String? = null,
    @field:SerializedName("expires_in") val expiresIn: Long? = null,

    // ── Error fields ─────────────────────────────────────────────────────────
    /** Error code string. */
    @field:SerializedName("error") val error: String? = null,

    /** Human-readable description of the error. */
    @field:SerializedName("error_description") val errorDescription: String? = null,

    /**
     * List of human-readable messages from the API.
     * Prefer [displayError] for anything shown to the user.
     */
    @field:SerializedName("messages") val messages: List<String>? = null
) {
    /**
     * The error description, or else the first message; `null` if neither is present.
     */
    val displayError: String?
        get() = errorDescription ?: messages?.firstOrNull()
}
