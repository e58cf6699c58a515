/*
 * Names the HTTP clients, each with a lowercase string value; the anomaly, unauthorized and
 * credential-used events hold one.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthHttpClient(val value: String) {
    RETROFIT("retrofit"),
    DATAGATE("datagate"),
    APACHE_FALLBACK("apache_fallback"),
    REQUEST_SENDER("request_sender"),
    PUSHER_AUTH("pusher_auth"),
}
