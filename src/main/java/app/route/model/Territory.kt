/*
 * Describes a named, colored territory whose area is a polygon, a circle or a rectangle.
 */
package app.route.model

import com.google.android.gms.maps.model.LatLng

data class Territory2(
    val territoryId: String,
    val territoryName: String,
    val territoryColor: String,
    val details: TerritoryShape
){

    sealed interface TerritoryShape {

        data class PolygonShape(
            val locations: List<LatLng>,
        ): TerritoryShape
        data class CircleShape(
            val location: LatLng,
            val radius: Double,
        ): TerritoryShape
        /**
         * The pair holds two corner points, passed as first and second to rectangle containment
         * checks.
         */
        data class RectangleShape(
            val rect: Pair<LatLng, LatLng>,
        ): TerritoryShape
    }
}
