package geocode

import json.ApiField

/**
 * Every field defaults to null except curbsideCoordinates, which starts as a CurbsideCoordinates
 * whose lat and lng are both null.
 */
data class FindAddressResponse(
    @ApiField("geocoded")
    var geocoded: Boolean? = null,
    @ApiField("original")
    var original: String? = null,
    @ApiField("address")
    var address: String? = null,
    @ApiField("lat")
    var lat: Double? = null,
    @ApiField("lng")
    var lng: Double? = null,
    @ApiField("type")
    var type: String? = null,
    @ApiField("confidence")
    var confidence: String? = null,
    @ApiField("curbside_coordinates")
    var curbsideCoordinates: CurbsideCoordinates? = CurbsideCoordinates()
)
