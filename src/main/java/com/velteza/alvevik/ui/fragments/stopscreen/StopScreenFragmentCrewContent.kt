package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The crew row of the stop list. Nothing is drawn while the fragment's crewRouteInfo is null.
 */
internal class StopScreenFragmentCrewContent(private val fragment: StopScreenFragment) {

    @Composable
    fun Content() {
        val crewRouteInfo = fragment.crewRouteInfo.value ?: return
        val rowProvider = fragment.mainActivity?.routeCrewRowProvider ?: return
        val routeId = crewRouteInfo.first
        val memberId = crewRouteInfo.second
        // The row is remembered and only rebuilt when the route or its member changes. The click
        // handler captures this route id, so a rebuilt row navigates for the current route.
        val row = remember(routeId, memberId) {
            rowProvider.crewRowContent(routeId, memberId) {
                fragment.navigateToAddCrew(routeId)
            }
        }
        row(Modifier)
    }
}
