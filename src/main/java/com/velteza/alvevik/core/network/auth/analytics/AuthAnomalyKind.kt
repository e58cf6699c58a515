/*
 * Lists the anomaly kinds an AuthAnomalyEvent can carry, each paired with a lowercase string
 * value.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthAnomalyKind(val value: String) {
    REFRESH_RACE("refresh_race"),
    CLIENT_MISCONFIGURED("client_misconfigured"),
    TOKEN_STORE_ERROR("token_store_error"),
    CREDENTIAL_MISSING("credential_missing"),
}
