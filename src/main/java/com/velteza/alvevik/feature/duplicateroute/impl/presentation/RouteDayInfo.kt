/*
 * Start time and status of one route already on a calendar day.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import com.velteza.alvevik.feature.route.api.route.Route
import java.time.LocalTime

data class RouteDayInfo(
    val startTime: LocalTime?,
    val status: Route.Status
)
