/*
 * Acts as a process-wide bus for route feature events. RouteOptimizedFromOrders goes to its own
 * conflated channel and flow. Every other event goes to a shared flow that reaches only the
 * collectors active at the time it is sent.
 */
package com.velteza.alvevik.feature.route.api

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

object RouteFeatureEventBus {
    sealed interface Event {
        data object SkippingAddressesHandled : Event
        data object RouteFinished : Event
        data class NavigateToDestinationDetails(
            val addressPosition: Int,
            val shouldOpenCustomDataTab: Boolean = false
        ) : Event
        data object RouteOptimizedFromOrders : Event
    }

    /**
     * There is no replay and only one extra buffer slot, so tryEmit drops the event when no one is
     * collecting or when that slot is still full.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: Flow<Event> = _events.asSharedFlow()
    private val _routeOptimizedFromOrders = Channel<Unit>(Channel.CONFLATED)
    /**
     * receiveAsFlow gives each value to a single collector, and conflation keeps only the latest
     * signal that has not been received.
     */
    val routeOptimizedFromOrders: Flow<Unit> = _routeOptimizedFromOrders.receiveAsFlow()

    fun send(event: Event) {
        // Sent through a conflated channel so the event is kept until it is collected.
        if (event == Event.RouteOptimizedFromOrders) {
            _routeOptimizedFromOrders.trySend(Unit)
            return
        }
        _events.tryEmit(event)
    }
}
