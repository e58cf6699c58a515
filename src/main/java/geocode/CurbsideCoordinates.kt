/*
 * Gson model for a latitude/longitude pair, both null when absent.
 */
package geocode

import com.google.gson.annotations.SerializedName

data class CurbsideCoordinates(
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
)
