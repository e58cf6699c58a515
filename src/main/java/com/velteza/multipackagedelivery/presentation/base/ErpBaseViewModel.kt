/*
 * Base view model that keeps the latest device location from construction and, once a subclass
 * calls observeRoute, watches the route for the fixed addressId. Location collection starts in
 * init, while route collection starts only on request. A route emission reaches the subclass's
 * onRouteUpdated only when its destination id differs from the last one seen, so repeats for the
 * same destination are dropped.
 */
package com.velteza.multipackagedelivery.presentation.base

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.core.mvi.UiState
import kotlinx.coroutines.launch
import logging.AppLogger

abstract class ErpBaseViewModel<State : UiState, Action : UiAction>(
    private val locationUseCase: LocationUseCase,
    protected val observeRouteUseCase: ObserveRouteUseCase,
    protected val addressId: Long,
) : BaseViewModel<State, Action>() {
    /**
     * Null until the first route arrives, so the first emission always passes the check below.
     */
    var lastDestinationId: String? = null
    protected var currentLocation: Location? = null
    protected var routeInfo: RouteInfo? = null

    init {
        observeLocation()
    }

    private fun observeLocation() {
        viewModelScope.launch {
            locationUseCase()
                .collect { location ->
                    AppLogger.tag("ErpDelivery")
                        .d("Location updated ${location?.latitude} ${location?.longitude}")
                    // Overwritten on every emission, including null locations.
                    currentLocation = location
                }
        }
    }

    /**
     * Each call launches another collector that runs until viewModelScope is cancelled.
     */
    protected fun observeRoute() {
        AppLogger.tag("ErpDelivery").d("observeRoute")
        viewModelScope.launch {
            observeRouteUseCase(addressId)
                .collect { inputRouteInfo ->
                    // Only react when the destination address has changed
                    if(lastDestinationId != inputRouteInfo.addressModel!!.id.toString()){
                        AppLogger.tag("ErpDelivery").d("route updated")
                        routeInfo = inputRouteInfo
                        // Set before the callback, so onRouteUpdated already sees the new id.
                        lastDestinationId = routeInfo?.addressModel?.id?.toString()
                        onRouteUpdated(inputRouteInfo)
                    }
                }
        }
    }

    abstract fun onRouteUpdated(routeInfo: RouteInfo)

}
