/*
 * Forwards either the observed current-location stream or a single null into the given collector,
 * depending on needLocationUpdates.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class CurrentLocationFlatMapLatest(
    private val observeCurrentLocation: ObserveCurrentLocation,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        needLocationUpdates: Boolean,
    ) {
        collector.emitAll(
            if (needLocationUpdates) {
                observeCurrentLocation(isFromTrackingService = true)
            } else {
                // With updates off, downstream receives one explicit null and the flow completes.
                flowOf(null)
            },
        )
    }
}
