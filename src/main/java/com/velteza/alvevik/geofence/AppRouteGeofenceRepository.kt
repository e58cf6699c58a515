/*
 * Copies the data provider's current route into a RouteGeofenceRepository.ActiveRoute of plain
 * GeofenceAddressInfo values, so geofence code reads a snapshot rather than the app's route
 * objects.
 */
package com.velteza.alvevik.geofence

import geofence.RouteGeofenceRepository
import geofence2.GeofenceAddressInfo

import android.text.TextUtils

import com.velteza.alvevik.data.DataProvider
import javax.inject.Inject

/**
 * Snapshots the current route's addresses and geofence polygon settings
 * into plain geofence data types for the [RouteGeofenceRepository] contract.
 */
class AppRouteGeofenceRepository @Inject constructor(
    private val dataProvider: DataProvider
) : RouteGeofenceRepository {

    override fun getActiveRoute(): RouteGeofenceRepository.ActiveRoute? {
        // No current route, or a route with no address list, gives null instead of an empty route.
        val route = dataProvider.currentRoute ?: return null
        val addressList = route.addresses ?: return null

        val infos = mutableListOf<GeofenceAddressInfo>()
        // Iterating under the list's monitor keeps the loop from interleaving with other code
        // synchronized on the same list.
        synchronized(addressList) {
            for (address in addressList) {
                // Null entries and addresses with no sequence are left out of the snapshot.
                if (address == null || address.sequence == null) continue
                val latLng = address.latLng
                infos.add(
                    GeofenceAddressInfo(
                        id = address.addressID,
                        sequence = address.sequence,
                        lat = latLng.latitude,
                        lng = latLng.longitude,
                        name = address.name,
                        customFields = address.customFields,
                        additionalStatus = address.additionalStatus?.statusName,
                        isVisited = address.isVisited,
                        // A sequence of "0" or an empty sequence also marks the depot
                        isDepot = address.isDepot || "0" == address.sequence || TextUtils.isEmpty(address.sequence)
                    )
                )
            }
        }

        // A null polygon type falls back to "circle"; size and started flag are passed through as
        // they are.
        return RouteGeofenceRepository.ActiveRoute(
            polygonType = route.geofencePolygonType ?: "circle",
            polygonSize = route.geofencePolygonSize,
            addresses = infos,
            isStarted = route.isStarted
        )
    }
}
