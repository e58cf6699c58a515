/*
 * Holds a route-deletion reply that Gson fills using the JSON key named in each SerializedName
 * annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DeleteRouteResponse(
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("async") val async: Boolean,
    @SerializedName("route_id") val routeId: String,
    @SerializedName("route_ids") val routeIds: ArrayList<String>,
)
