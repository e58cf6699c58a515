/*
 * Gson model for a geocoding result: the original input, the resolved address with its
 * coordinates, type and confidence, and curbside coordinates.
 */
package geocode

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; only curbsideCoordinates starts as an empty CurbsideCoordinates instead
 * of null when built through the constructor.
 */
data class FindAddressResponse(
    @SerializedName("geocoded")
    var geocoded: Boolean? = null,
    @SerializedName("original")
    var original: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("lng")
    var lng: Double? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("confidence")
    var confidence: String? = null,
    @SerializedName("curbside_coordinates")
    var curbsideCoordinates: CurbsideCoordinates? = CurbsideCoordinates()
)
