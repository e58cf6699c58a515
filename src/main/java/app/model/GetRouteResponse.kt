package app.model

import serialization.ApiField

/**
 * The data list holds the route items; links and meta sit beside it.
 */
data class GetRouteResponse(
    @ApiField("data") val data: ArrayList<RouteItemResponse>,
    @ApiField("links") val links: Link,
    @ApiField("meta") val meta: Meta
)
