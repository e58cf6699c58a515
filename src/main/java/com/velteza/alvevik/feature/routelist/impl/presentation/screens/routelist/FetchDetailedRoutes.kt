package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.core.utils.coroutines.mapBounded
import com.velteza.alvevik.feature.route.api.route.Route
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

/**
 * Fetches full route details (with addresses) for all summary-only routes in [basicRoutes] and
 * publishes the merged result into [RouteListScreenViewModel.detailedRoutesByDate].
 *
 * Failures are swallowed; only cancellation of the running coroutine is propagated.
 */
internal suspend fun CoroutineScope.fetchDetailedRoutes(
	basicRoutes: List<Route>,
	viewModel: RouteListScreenViewModel,
	date: LocalDate,
) {
	try {
		val basicRoutesWithoutAddresses = basicRoutes.filter { it.addresses.isEmpty() }

		// Routes that already carry addresses need no fetch.
		if (basicRoutesWithoutAddresses.isEmpty()) return

		val fetchedRoutes =
			basicRoutesWithoutAddresses
				.mapBounded(maxConcurrency = 3) { route ->
					val routeId = route.id ?: return@mapBounded null
					// A missing id or a failed request yields null, so that route keeps its
					// summary.
					viewModel.getRouteById(
						id = routeId,
						customData = route.customData,
					).getOrNull()
				}.filterNotNull()

		if (fetchedRoutes.isEmpty()) return

		val fetchedById = fetchedRoutes.associateBy { it.id }
		// Keeps the order and size of basicRoutes, swapping in fetched routes by id.
		val detailed = basicRoutes.map { summary -> summary.id?.let { fetchedById[it] } ?: summary }

		viewModel.detailedRoutesByDate.update { current -> current + (date to detailed) }
	} catch (e: Exception) {
		// Rethrows if this coroutine was cancelled; any other failure is dropped.
		ensureActive()
	}
}
