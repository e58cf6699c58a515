/*
 * Names the login outcomes, each with a lowercase string value, held by
 * AuthLoginResultEvent.outcome.
 */
package com.velteza.alvevik.core.network.auth.analytics

enum class AuthOutcome(val value: String) {
    SUCCESS("success"),
    FAILURE("failure"),
    COALESCED("coalesced"),
}
