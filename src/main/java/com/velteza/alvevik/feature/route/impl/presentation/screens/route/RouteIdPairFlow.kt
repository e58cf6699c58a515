/*
 * Yields route id and member id pairs from a source of RouteDataUiState values, through
 * RouteIdPairCollector on each collect.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouteIdPairFlow(
    private val source: Flow<*>,
) : Flow<Pair<String?, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<String?, Long>>) {
        source.collect(RouteIdPairCollector(collector))
    }
}
