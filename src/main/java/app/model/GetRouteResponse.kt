/*
 * Gson-mapped page of route items, with its Link and Meta objects alongside.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GetRouteResponse(
    @SerializedName("data") val data: ArrayList<RouteItemResponse>,
    @SerializedName("links") val links: Link,
    @SerializedName("meta") val meta: Meta
)
