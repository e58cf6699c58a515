package com.velteza.alvevik.feature.auth.impl.presentation

/**
 * State of an SSO browser leg: [callbackUri] with its [returnId] for a leg that returned a redirect,
 * [outcome] with its [outcomeId] for a leg that ended otherwise.
 */
data class SsoBrowserLeg(
    val returnId: Long = 0,
    val callbackUri: String? = null,
    val outcomeId: Long = 0,
    val outcome: SsoBrowserOutcome? = null,
)
