package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.route.AddFuelStationToRoute
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.retrofit.GeneralAPIInterface
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.AddDestinationsRequest
import okhttp3.ResponseBody
import logging.AppLogger

/**
 * Default [AddFuelStationToRoute] backed by `GeneralAPIInterface.addDestinations`. Posts one
 * REFUEL-typed address, then refreshes the current route so the new stop shows up and the new
 * address id can be located.
 */
class AddFuelStationToRouteImpl(
    private val dataProvider: DataProvider,
    private val refreshCurrentRoute: RefreshCurrentRoute,
    private val generalAPI: GeneralAPIInterface = GeneralRouteApiClient.instance,
) : AddFuelStationToRoute {

    override suspend operator fun invoke(
        stationId: String,
        name: String,
        address: String,
        latitude: Double,
        longitude: Double,
        sequenceNo: Int,
    ): Result<Long> {
        val route = dataProvider.currentRoute
            ?: return Result.failure(IllegalStateException("No current route"))
        val routeId = route.routeId
            ?: return Result.failure(IllegalStateException("Current route has no route id"))
        // Ids are captured before posting, so any id missing from this set after the refresh is a
        // candidate for the new stop.
        val previousAddressIds = route.addresses.map { it.id }.toSet()

        val item = AddDestinationsRequest.AddressItem(
            address,
            name,
            latitude,
            longitude,
            false,
            latitude,
            longitude,
            0L,
            "",
            0,
            sequenceNo,
            REFUEL_STOP_TYPE,
        )
        val response: Result<ResponseBody> = apiRequest {
            generalAPI.addDestinations(routeId, AddDestinationsRequest(listOf(item)))
        }
        // On failure, the error is logged and returned unchanged, and the refresh is skipped. On
        // success, the body is closed unread because the new id comes only from the refreshed
        // route.
        response.getOrElse { error ->
            AppLogger.e(error, "addDestinations failed for fuel station $stationId")
            return Result.failure(error)
        }.close()

        // Refresh the current route so the new stop's id is discoverable.
        refreshCurrentRoute()

        // If the refresh leaves currentRoute null or without new addresses, this returns a
        // failure, but the stop has already been posted and stays on the route.
        return findNewAddressId(previousAddressIds, latitude, longitude)
    }

    /**
     * If more than one new address appears, the one nearest the station coordinates wins. For
     * example, a stop 50 m away is picked over one 2 km away.
     */
    private fun findNewAddressId(
        previousAddressIds: Set<Long>,
        latitude: Double,
        longitude: Double,
    ): Result<Long> {
        // Among the addresses that weren't in the route before, pick the one closest to the station.
        val newAddress = dataProvider.currentRoute
            ?.addresses
            ?.filter { it.id !in previousAddressIds }
            ?.minByOrNull { approxDistanceMeters(it.latitude, it.longtitude, latitude, longitude) }
            ?: return Result.failure(
                IllegalStateException("Could not identify newly added fuel-station address after refresh"),
            )
        return Result.success(newAddress.id)
    }

    companion object {
        // Stop type sent for fuel-station stops.
        const val REFUEL_STOP_TYPE = "REFUEL"
    }
}
