package app.route.model

import com.google.android.gms.maps.model.LatLng

data class Territory(
    val territoryId: String,
    val territoryName: String,
    val territoryColor: String,
    val details: TerritoryShape
){

    sealed interface TerritoryShape {

        data class Polygon(
            val locations: List<LatLng>,
        ): TerritoryShape
        data class Circle(
            val location: LatLng,
            val radius: Double,
        ): TerritoryShape
        data class Rectangle(
            val rect: Pair<LatLng, LatLng>,
        ): TerritoryShape
    }
}
