package com.velteza.alvevik.feature.routelist.api

import androidx.navigation3.runtime.NavKey
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import java.time.LocalDate
import kotlin.jvm.JvmStatic

object RouteListMenuEntry {

    /**
     * Resolves the route list key to open from the current top screen.
     * Returns [RouteListNavKeys.RouteList] with the preserved date when the current top
     * screen belongs to the route feature and a last selected date is known; a default list otherwise.
     */
    @JvmStatic
    fun keyFor(topKey: NavKey, lastSelectedDate: LocalDate?): RouteListNavKeys.RouteList =
        if (isRouteFeatureScreen(topKey) && lastSelectedDate != null) {
            // The date is stored as an epoch day so the key can be serialized as a Long. For
            // example, 1970-01-03 becomes 2.
            RouteListNavKeys.RouteList(
                selectedDateEpochDay = lastSelectedDate.toEpochDay()
            )
        } else {
            RouteListNavKeys.RouteList()
        }

    /**
     * Only these route screens keep the last selected date. Any other top key opens the default
     * list.
     */
    private fun isRouteFeatureScreen(topKey: NavKey): Boolean = topKey is RouteFeatureNavKeys.RouteView ||
        topKey is RouteFeatureNavKeys.RouteDetail ||
        topKey is RouteFeatureNavKeys.RouteDestination ||
        topKey is RouteFeatureNavKeys.RouteDestinationDetails ||
        topKey is RouteFeatureNavKeys.BundledDestinationList ||
        topKey is RouteFeatureNavKeys.SiteMap
}
