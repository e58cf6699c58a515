package geocode

import json.ApiField

/**
 * Both coordinates default to null, so an absent value stays null rather than becoming 0.0.
 */
data class CurbsideCoordinates(
    @ApiField("lat") var lat: Double? = null,
    @ApiField("lng") var lng: Double? = null
)
