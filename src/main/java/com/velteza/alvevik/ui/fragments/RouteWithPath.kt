package com.velteza.alvevik.ui.fragments

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.data.Route

/**
     * Represents a route with its displayable path points
     */
    data class RouteWithPath(
        val route: Route?,
        val pathPoints: List<LatLng>
    )
