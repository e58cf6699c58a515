/*
 * Process-wide singleton that passes navigation feature events from send to collectors of events,
 * through one channel.
 */
package com.velteza.alvevik.feature.navigation.api

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object NavigationFeatureEventBus {

    sealed interface Event {

        data class LowFuelLevelDetected(val alert: LowFuelLevelAlert) : Event
    }

    /**
     * CONFLATED keeps only the newest unread event, so a second send before collection replaces
     * the first.
     */
    private val _events = Channel<Event>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each event to just one collector, even when several collect.
     */
    val events = _events.receiveAsFlow()

    fun send(event: Event) {
        _events.trySend(event)
    }
}
