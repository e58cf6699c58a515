package app.route.model

import com.here.sdk.core.GeoCoordinates

data class RouteDeviationParameters(
    /**
     * The last location on the route; may be null.
     */
    val lastLocationOnRoute: GeoCoordinates?,

    /**
     * The current location.
     */
    val currentLocation: GeoCoordinates,

    /**
     * The bearing of the current location in degrees; may be null.
     */
    val bearingInDegrees: Double?,

    /**
     * Indicates the section index of the last traveled span on the route.
     */
    val lastTraveledSectionIndex: Int,

    /**
     * The distance that was already traveled, measured in meters, in respect to
     * the section that is indicated by lastTraveledSectionIndex.
     */
    val traveledDistanceOnLastSectionInMeters: Int
)
