/*
 * Base for view models that track the device location and a route to one address, and pass one-off
 * events to the UI. Construction starts collecting locations into currentLocation. Subclasses call
 * observeRoute to collect routes, which stores routeInfo and calls onRouteUpdated only when the
 * destination id changes. sendEvent queues events for the events flow.
 */
package com.velteza.legacynotes.vm

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase
import com.velteza.legacynotes.data.usecase.route.LegacyNotesRouteInfo
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.core.mvi.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.AppLogger

abstract class BaseLegacyNotesViewModel<State : UiState, Action : UiAction, Event>(
    private val locationUseCase: LegacyNotesLocationUseCase,
    protected val observeRouteUseCase: ObserveLegacyNotesRouteUseCase,
    val addressId: Long,
) : BaseViewModel<State, Action>() {

    protected var currentLocation: Location? = null
    var routeInfo: LegacyNotesRouteInfo? = null
        protected set
    /**
     * Starts null, so the first route emission always passes the filter.
     */
    private var lastDestinationId: String? = null

    init {
        observeLocation()
    }

    private fun observeLocation() {
        viewModelScope.launch {
            locationUseCase().collect { location ->
                currentLocation = location
            }
        }
    }

    protected fun observeRoute() {
        AppLogger.tag("LegacyNotes").log("observeRoute")
        viewModelScope.launch {
            observeRouteUseCase(addressId)
                // Only react when the destination address changes
                .filter { lastDestinationId != it.addressModel.id.toString() }
                .collect { destinationInfo ->
                    routeInfo = destinationInfo
                    // With emitted destination ids 5, 5, 7, onRouteUpdated runs twice: for 5 and
                    // for 7.
                    lastDestinationId = routeInfo?.addressModel?.id?.toString()
                    onRouteUpdated(destinationInfo)
                }
        }
    }

    abstract fun onRouteUpdated(routeInfo: LegacyNotesRouteInfo)

    /**
     * This rendezvous channel is read through receiveAsFlow, so each event reaches one collector.
     * Because send suspends until the event is received, sendEvent launches it in a coroutine.
     */
    private val _events = Channel<Event>()
    val events: Flow<Event> = _events.receiveAsFlow()

    protected fun sendEvent(event: Event) {
        viewModelScope.launch { _events.send(event) }
    }
}
