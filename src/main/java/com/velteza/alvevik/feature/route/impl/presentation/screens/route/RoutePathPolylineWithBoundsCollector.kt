package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted list downstream paired with the given bounds. */
class RoutePathPolylineWithBoundsCollector<T>(
    private val downstream: FlowCollector<Pair<List<*>, LatLngBounds>>,
    private val bounds: LatLngBounds,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a List or the cast throws; every emission carries the same bounds.
        downstream.emit((value as List<*>) to bounds)
    }
}
