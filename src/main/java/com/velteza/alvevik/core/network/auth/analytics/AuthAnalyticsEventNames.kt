/*
 * Names set as AnalyticsEvent.name by the mapper; AuthAnalyticsReporterImpl also pins each tracked
 * name as the last_auth_event crash key.
 */
package com.velteza.alvevik.core.network.auth.analytics

/** Canonical vendor event-name constants for [AuthAnalyticsEvent]. */
object AuthAnalyticsEventNames {
    /**
     * Changing a value renames the event both in analytics and in that crash key.
     */
    const val LOGIN_START = "auth_login_start"
    const val LOGIN_RESULT = "auth_login_result"
    const val REFRESH_START = "auth_refresh_start"
    const val REFRESH_PAUSED = "auth_refresh_paused"
    const val REFRESH_RESULT = "auth_refresh_result"
    const val SESSION_RESTORE = "auth_session_restore"
    const val SESSION_END = "auth_session_end"
    const val API_UNAUTHORIZED = "auth_api_unauthorized"
    const val CREDENTIAL_USED = "auth_credential_used"
    const val TOKEN_STORE = "auth_token_store"
    const val CONFIG = "auth_config"
    const val ANOMALY = "auth_anomaly"
}
