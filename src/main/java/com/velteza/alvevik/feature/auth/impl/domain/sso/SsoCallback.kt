package com.velteza.alvevik.feature.auth.impl.domain.sso

/**
 * Where the identity provider hands us back with the handoff code, or rejects it.
 *
 *       parse(uri, expectedRedirectUri)
 *                  │
 *                 null   → no URI / a malformed one / not our endpoint
 *                  │
 *      our endpoint:
 *       ├── non-blank `code`                  → Code(code)
 *       ├── non-blank `error`                 → Failed(error)
 *       └── otherwise                         → Malformed
 */
sealed interface SsoCallback {
    /** The handoff code. */
    data class Code(val value: String) : SsoCallback

    /** The hand-off carried an error and no code. */
    data class Failed(val code: String) : SsoCallback

    /** A hand-off on our endpoint, but no code and no usable error. */
    data object Malformed : SsoCallback
}
