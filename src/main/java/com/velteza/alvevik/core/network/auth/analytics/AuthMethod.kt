/*
 * Names the login methods, each with a lowercase string value, held by both login events.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthMethod(val value: String) {
    PASSWORD("password"),
    GOOGLE("google"),
    MICROSOFT("microsoft"),
    DEVICE("device"),
    ANONYMOUS("anonymous"),
}
