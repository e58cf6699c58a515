/*
 * Wraps a maneuver update flow so that collecting it sends every upstream value through
 * FilteredCollector, which drops values while the activity is muted.
 */
package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ManeuverUpdate

internal class FilteredFlow(
    private val flow: Flow<ManeuverUpdate>,
    private val activity: NavigationActivity,
) : Flow<ManeuverUpdate> {
    override suspend fun collect(collector: FlowCollector<ManeuverUpdate>) {
        flow.collect(FilteredCollector(collector, activity))
    }
}
