/*
 * Serializable navigation key for the duplicate-route screen, carrying the id of the route to
 * copy.
 */
package com.velteza.alvevik.feature.duplicateroute.api

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

object DuplicateRouteNavKeys {
    @Serializable
    data class Main(val routeId: String) : NavKey
}
