/*
 * A route geometry piece with its path type and start and optional end epoch seconds.
 */
package app.navigation.ui

import com.here.sdk.core.GeoPolyline
import com.velteza.alvevik.feature.route.api.route.RoutePathType

data class RoutePolyline(
    val type: RoutePathType,
    val path: GeoPolyline,
    val startTimestamp: Long,
    val endTimestamp: Long? = null,
)
