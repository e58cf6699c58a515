/*
 * Serializable navigation keys for the route list screen and the route search screen.
 */
package com.velteza.alvevik.feature.routelist.api

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

object RouteListNavKeys {

    /**
     * selectedDateEpochDay stores a LocalDate as its epoch day, and null means no date.
     */
    @Serializable
    data class RouteList @JvmOverloads constructor(
        val selectedDateEpochDay: Long? = null,
        val highlightRouteIds: List<String> = emptyList()
    ) : NavKey

    @Serializable
    data object RouteSearch : NavKey
}
