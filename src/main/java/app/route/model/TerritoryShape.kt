/*
 * Tests whether a point lies inside a territory shape by dispatching on the kind of shape to the
 * matching geometry helper.
 */
package app.route.model

import app.navigation2.GeometryUtils
import app.route.model.Territory2.TerritoryShape
import com.google.android.gms.maps.model.LatLng

fun TerritoryShape.containsLocation(location: LatLng): Boolean {
    // The when covers every subtype of the sealed interface, so adding a new shape requires a new
    // branch here.
    return when (this) {
        is TerritoryShape.CircleShape -> {
            GeometryUtils.isPointInCircle(
                location,
                this.location,
                this.radius
            )
        }

        is TerritoryShape.RectangleShape -> {
            GeometryUtils.isPointInRectangle(
                location,
                this.rect.first,
                this.rect.second
            )
        }

        is TerritoryShape.PolygonShape -> {
            GeometryUtils.isPointInPolygon(
                location,
                this.locations.toTypedArray()
            )
        }
    }
}
