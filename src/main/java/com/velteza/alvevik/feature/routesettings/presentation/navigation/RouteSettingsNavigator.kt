/*
 * Turns plain method calls into one-off navigation events that a screen collects as a Flow.
 */
package com.velteza.alvevik.feature.routesettings.presentation.navigation

import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RouteSettingsNavigator @Inject constructor() {

    /**
     * BUFFERED keeps events sent before anyone collects. trySend never suspends, so these methods
     * work outside coroutines. Its result is ignored, so an event is dropped if the buffer is
     * full.
     */
    private val eventChannel = Channel<RouteSettingsNavEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each event to only one collector, and each event is consumed once.
     */
    val events: Flow<RouteSettingsNavEvent> = eventChannel.receiveAsFlow()

    fun routeCreated(createdWithPredefinedAddresses: Boolean) {
        eventChannel.trySend(
            RouteSettingsNavEvent.Created(createdWithPredefinedAddresses = createdWithPredefinedAddresses),
        )
    }

    fun routeEdited() {
        eventChannel.trySend(RouteSettingsNavEvent.Edited)
    }

    fun close() {
        eventChannel.trySend(RouteSettingsNavEvent.Close)
    }

    fun showSubscription() {
        eventChannel.trySend(RouteSettingsNavEvent.ShowSubscription)
    }

    fun openDepartureAddressPicker() {
        eventChannel.trySend(RouteSettingsNavEvent.OpenDepartureAddressPicker)
    }
}
