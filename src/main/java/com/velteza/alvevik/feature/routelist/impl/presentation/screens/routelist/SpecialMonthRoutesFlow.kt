package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import java.time.YearMonth
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.flow.i_2

internal suspend fun RouteListScreenViewModel.emitMonthRoutes(
    collector: FlowCollector<Any>,
    monthToLoad: YearMonth,
) {
    // Every step below gets the same monthToLoad, so all of them work on one month.
    val routeList = observeRouteList(monthFilter(monthToLoad), false)

    val monthsLoadFlow = i_2.S(
        i_2.g(
            monthRouteDataMapped(
                monthsLoadFlow = routeList,
                yearMonth = monthToLoad,
            ),
            monthRouteDataStep2(
                yearMonth = monthToLoad,
            )
        ),
        monthRouteDataStep3(
            yearMonth = monthToLoad,
        )
    )

    // emitAll suspends until monthsLoadFlow completes.
    collector.emitAll(monthsLoadFlow)
}
