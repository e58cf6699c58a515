/*
 * Looks up an address through the backend geocoding service and turns its reply into a set of
 * Address2 values. Construction may also set up a Places client, search bounds and a current
 * position around the device location, but only when autoDetect is on and the provider reports a
 * location. geocode never reads that state. A failed or empty reply becomes a failure Result.
 */
package geocoder

import android.content.Context
import app.address.Address2
import app.address.Coordinates
import app.api.GeocodeApiService
import location.LocationProvider
import app.prefs.RecognitionPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger

class PremiumGeocoder2 constructor(
    private val geocodeApi: GeocodeApiService,
    private val context: Context
) {

    companion object {
        private const val LOG_TAG = "MlAddress"
    }

    private var placesClient: PlacesClient? = null
    private var searchBounds: RectangularBounds? = null
    private var currentLatLng: LatLng? = null
    private var initialized: Boolean = false

    init {
        if (RecognitionPreferences.autoDetect) {
            val provider = LocationProvider.from(context)
            if (provider!!.location != null) {
                initPlaces()
            } else {
                AppLogger.tag(LOG_TAG).d("No permission for premium geocoding")
            }
        }
    }

    private fun initPlaces() {
        val phoneNumber = RecognitionPreferences.phoneNumber
        // When phoneNumber is null nothing is set up, and the Places fields keep their null or
        // false defaults.
        phoneNumber?.let {
            try {
                // This is set before the calls that can throw and cleared in the catch, so it ends
                // true only if every step below completes.
                initialized = true
                Places.initialize(context, it)
                placesClient = Places.createClient(context)
                val provider = LocationProvider.from(context)
                val location = provider?.location
                // maxCount is passed as the radius in kilometers around the current location.
                searchBounds = createSearchBounds(
                    LatLng(location!!.latitude, location.longitude),
                    RecognitionPreferences.maxCount
                )
                currentLatLng = LatLng(location.latitude, location.longitude)
            } catch (e: Exception) {
                AppLogger.tag(LOG_TAG).e(e, "Exception has been occurred while trying to init Premium Geocoder")
                initialized = false
            }
        }
    }

    // The corners lie on the diagonals, so their distance from the center is the radius times sqrt(2).
    private fun createSearchBounds(center: LatLng, distance: Double): RectangularBounds {
        // With distance 5, each corner lies about 7071 m away, roughly 5 km north or south and 5
        // km east or west of the center.
        val distanceInMeters = distance * 1000 * Math.sqrt(2.0)
        // Bearings 225 and 45 degrees point southwest and northeast, which is the corner order
        // RectangularBounds.newInstance takes.
        val southwestCorner = SphericalUtil.computeOffset(center, distanceInMeters, 225.0)
        val northeastCorner = SphericalUtil.computeOffset(center, distanceInMeters, 45.0)
        return RectangularBounds.newInstance(
            com.google.android.gms.maps.model.LatLng(
                southwestCorner.latitude,
                southwestCorner.longitude
            ),
            com.google.android.gms.maps.model.LatLng(
                northeastCorner.latitude,
                northeastCorner.longitude
            )
        )
    }

    suspend fun geocode(address: String): Result<Set<Address2>> {
        val response = apiRequest {
            geocodeApi.findAddress(
                RecognitionPreferences.nickname,
                address,
                RecognitionPreferences.email
            )
        }
        if (response.isFailure) {
            // The request's own exception is kept, and a generic one is used only when none is
            // attached.
            return Result.failure(response.exceptionOrNull() ?: Exception("Unknown Error"))
        }
        val addresses = response.getOrNull()
            ?: return Result.failure(Exception("Unknown Error"))
        return Result.success(
            addresses.filterNotNull().map { a ->
                Address2(
                    0,
                    "",
                    a.address.orEmpty(),
                    a.lat ?: 0.0,
                    a.lng ?: 0.0,
                    a.confidence.orEmpty(),
                    a.type.orEmpty(),
                    "",
                    "",
                    Coordinates(a.curbsideCoordinates?.lat ?: 0.0, a.curbsideCoordinates?.lng ?: 0.0),
                    Coordinates(0.0, 0.0)
                )
            }.toSet()
        )
    }
}
