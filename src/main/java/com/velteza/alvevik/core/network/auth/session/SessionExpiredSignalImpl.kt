/*
 * Publishes at most one session-end reason between rearm calls; later signals are dropped until
 * rearm resets the latch and clears the replay cache.
 */
package com.velteza.alvevik.core.network.auth.session

import javax.inject.Inject
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.channels.BufferOverflow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionExpiredSignalImpl @Inject constructor() : SessionExpiredSignal {

    /**
     * Replay of 1 lets late collectors still see the reason, and DROP_OLDEST makes tryEmit succeed
     * without suspending.
     */
    private val _events = MutableSharedFlow<SessionEndReason>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val events: SharedFlow<SessionEndReason> = _events.asSharedFlow()

    private val alreadySignaled = AtomicBoolean(false)

    override fun rearm() {
        alreadySignaled.set(false)
        _events.resetReplayCache()
    }

    override fun signal(reason: SessionEndReason) {
        if (alreadySignaled.compareAndSet(false, true)) {
            _events.tryEmit(reason)
        }
    }
}
