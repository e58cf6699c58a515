package com.velteza.alvevik.core.network.auth.analytics

/**
 * Why an analytics-tracked session ended. [ALREADY_REPORTED] means the
 * session end was already reported and nothing more is recorded.
 */
public enum class SessionEndCause {
    USER_SIGN_OUT,
    FORCED_SIGN_OUT,
    /**
     * A new constant needs a branch in the exhaustive mapping to reasons.
     */
    ALREADY_REPORTED,
}
