/*
 * Abstract view model base that keeps the device's latest location, follows route updates for one
 * address, hands each new destination to a subclass and sends one-off events to the screen.
 * Location collection starts in init, but route observation starts only when a subclass calls
 * observeRoute. Both collectors run in viewModelScope.
 */
package com.velteza.deliverytask.vm

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.core.mvi.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State and Action are passed to BaseViewModel, and Event is the type of the one-off messages sent
 * through events.
 */
abstract class BaseDeliveryTaskViewModel<State : UiState, Action : UiAction, Event>(
    private val locationUseCase: LocationUseCase,
    protected val observeRouteUseCase: ObserveRouteUseCase,
    protected val addressId: Long
) : BaseViewModel<State, Action>() {

    /**
     * Each emission from locationUseCase overwrites this value, and it stays null until the first
     * one arrives.
     */
    protected var currentLocation: Location? = null
    private var lastDestinationId: String? = null
    protected var routeInfo: RouteInfo? = null
    private val _events = Channel<Event>()
    val events: Flow<Event> = _events.receiveAsFlow()

    init {
        observeLocation()
    }

    private fun observeLocation() {
        viewModelScope.launch {
            locationUseCase()
                .collect { location ->
                    currentLocation = location
                }
        }
    }

    /**
     * Each call launches another collector, so subclasses call this once.
     */
    protected fun observeRoute() {
        Timber.tag("DeliveryTask").d("observeRoute")
        viewModelScope.launch {
            observeRouteUseCase(addressId)
                // Skip updates that point to the destination already handled
                .filter { routeInfo ->
                    lastDestinationId != routeInfo.addressModel.id.toString()
                }
                .collect { routeInfo ->
                    this@BaseDeliveryTaskViewModel.routeInfo = routeInfo
                    // Stored in the same string form the filter compares against, so destination
                    // ids 5, 5, 7 lead to only two onRouteUpdated calls. The order 5, 7, 5 still
                    // leads to three calls.
                    lastDestinationId = this@BaseDeliveryTaskViewModel.routeInfo?.addressModel?.id?.toString()

                    onRouteUpdated(routeInfo)
                }
        }
    }

    /**
     * Sending runs in its own coroutine because a default Channel suspends until a collector of
     * events receives the value.
     */
    protected fun sendEvent(event: Event){
        viewModelScope.launch {
            _events.send(event)
        }
    }

    /**
     * Runs after routeInfo and lastDestinationId already hold the new route.
     */
    abstract fun onRouteUpdated(routeInfo: RouteInfo)
}
