/*
 * Immutable value holding an AuthTrigger and AuthOutcome with an emitStart flag, a nullable
 * latency, and an optional error code and rotated flag.
 */
package com.velteza.alvevik.core.network.auth.refresh

import com.velteza.alvevik.core.network.auth.analytics.AuthOutcome
import com.velteza.alvevik.core.network.auth.analytics.AuthTrigger

data class PendingRefreshReport(
    val trigger: AuthTrigger,
    val emitStart: Boolean,
    val outcome: AuthOutcome,
    val latencyMs: Long?,
    val errorCode: String? = null,
    val rotated: Boolean? = null,
)
