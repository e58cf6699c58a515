/*
 * Names the two credential types, each with a lowercase string value.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthCredential(val value: String) {
    API_KEY("api_key"),
    BEARER("bearer"),
}
