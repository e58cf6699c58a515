/*
 * Queues UI effects in a buffered channel exposed as a flow, sending each one within a
 * caller-supplied scope or an internal main-thread scope.
 */
package com.velteza.alvevik.core.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

class DefaultUiEffectHandler(
    private val externalScope: CoroutineScope? = null
) : UiEffectHandler {
    private val job = SupervisorJob()
    /**
     * Main.immediate skips redispatch when the caller is already on the main thread.
     */
    private val internalScope = CoroutineScope(Dispatchers.Main.immediate + job)

    // Falls back to the internal main-thread scope when no external scope is given
    override val coroutineScope: CoroutineScope
        get() = externalScope ?: internalScope

    /**
     * receiveAsFlow hands each effect to one collector only, and send suspends once the buffer is
     * full.
     */
    private val _effects = Channel<UiEffect>(Channel.BUFFERED)
    override val effects: Flow<UiEffect> = _effects.receiveAsFlow()

    override suspend fun handle(effect: UiEffect) {
        withContext(coroutineScope.coroutineContext) {
            _effects.send(effect)
        }
    }
}
