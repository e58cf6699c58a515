/*
 * Runs one fuel station search and turns the backend reply into UI results. Both request kinds
 * share one station limit, and apiRequest wraps the call into a Result. On success, warnings are
 * only logged and stations are mapped one by one; on failure the error is logged and passed on
 * unchanged.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.route.FuelStationResult
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationsSearchCorridorRequest
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationsSearchRadiusRequest
import com.velteza.alvevik.utils.AccountUtils
import logging.AppLogger

/**
 * Calls the fuel station search API and maps the response to [FuelStationResult].
 * Uses corridor search when [polyline] is non-null (current optimized route polyline),
 * otherwise falls back to a radius search around the center.
 */
class SearchFuelStationsUiAction(
    private val dataProvider: DataProvider,
) {

    suspend operator fun invoke(
        centerLatitude: Double,
        centerLongitude: Double,
        polyline: String?,
    ): Result<List<FuelStationResult>> {
        // A limit of zero or below becomes null, so no cap is sent; other values are clamped to
        // 1..50, e.g. 120 gives 50 and 7 stays 7.
        val limit = AccountUtils.getFuelStationsSearchLimit()
            .takeIf { it > 0 }
            ?.coerceIn(MIN_STATIONS_LIMIT, MAX_STATIONS_LIMIT)
        // Null when there is no current route; only the corridor request carries it.
        val routeId = dataProvider.getCurrentRoute()?.routeId

        // The backend takes the encoded polyline wrapped as "polyline(...)" in the route polyline
        // field.
        val response = if (polyline != null) {
            apiRequest {
                WHApiClient.instance.searchFuelStationsByCorridor(
                    FuelStationsSearchCorridorRequest(
                        routePolyline = "polyline($polyline)",
                        routeId = routeId,
                        maxStations = limit,
                    )
                )
            }
        } else {
            // The center coordinates are used only here, together with the fixed search radius.
            apiRequest {
                WHApiClient.instance.searchFuelStationsByRadius(
                    FuelStationsSearchRadiusRequest(
                        latitude = centerLatitude,
                        longitude = centerLongitude,
                        radiusMeters = SEARCH_RADIUS_METERS,
                        maxStations = limit,
                    )
                )
            }
        }

        // map runs only on success; onFailure logs the error and returns the same Result, so
        // callers still see the failure.
        return response
            .map { searchResponse ->
                val warnings = searchResponse.warnings
                if (!warnings.isNullOrEmpty()) {
                    for (warning in warnings) {
                        AppLogger.w("FuelStationsSearchResponse warning: $warning")
                    }
                }
                // A missing station list yields an empty result, and stations without an id or
                // coordinates are dropped instead of failing the whole search.
                searchResponse.stations.orEmpty().mapNotNull { dto -> dto.toFuelStationResultOrNull() }
            }
            .onFailure { AppLogger.e(it, "Fuel stations search failed") }
    }

    private companion object {
        const val SEARCH_RADIUS_METERS = 10000
        private const val MAX_STATIONS_LIMIT = 50
        private const val MIN_STATIONS_LIMIT = 1

        const val USE_MOCK_DATA = false
    }
}
