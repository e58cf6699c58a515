/*
 * Bridges the session-end event stream to one callback. start launches a coroutine on the injected
 * application scope that collects events and calls onExpired for each reason in emission order,
 * for as long as that scope is active; every call to start adds another collector.
 */
package com.velteza.alvevik.application

import com.velteza.alvevik.core.network.auth.session.SessionEndReason
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignal
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards every [SessionEndReason] emitted by the [SessionExpiredSignal] to a callback,
 * collecting on the application scope.
 */
class SessionExpiryObserver @Inject constructor(
    private val sessionExpiredSignal: SessionExpiredSignal,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
) {

    fun start(onExpired: (SessionEndReason) -> Unit) {
        scope.launch {
            // collect suspends until onExpired returns, so a slow callback delays handling of the
            // next reason.
            sessionExpiredSignal.events.collect { reason -> onExpired(reason) }
        }
    }
}
