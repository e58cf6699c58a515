package com.velteza.alvevik.core.network.auth.session

import kotlinx.coroutines.flow.SharedFlow

interface SessionExpiredSignal {
    val events: SharedFlow<SessionEndReason>
    /**
     * The implementation emits only the first reason until rearm is called.
     */
    fun signal(reason: SessionEndReason)
    /** Re-arms emission for a new session and clears any buffered event, so a late collection can't replay a previous session's reason. */
    fun rearm()
}
