/*
 * Names the API versions, each with a lowercase string value, plus UNKNOWN.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthApiVersion(val value: String) {
    V4("v4"),
    V5("v5"),
    UNKNOWN("unknown"),
}
