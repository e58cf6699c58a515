/*
 * Declares a suspending call that yields a path as a list of LatLng points with optional
 * LatLngBounds, plus a separate suspending bounds lookup by route id.
 */
package com.velteza.alvevik.feature.route.api.route

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

interface GetCurrentRoutePathWithBounds {
    suspend operator fun invoke(): Pair<List<LatLng>, LatLngBounds?>

    suspend fun bounds(routeId: String): LatLngBounds?
}
