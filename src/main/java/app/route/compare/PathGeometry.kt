package app.route.compare

import com.google.android.gms.maps.model.LatLng
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.LineString

private val geometryFactory = GeometryFactory()

/** The line through these points; x is the latitude and y the longitude. */
internal fun List<LatLng>.toLineString(): LineString =
    geometryFactory.createLineString(map { Coordinate(it.latitude, it.longitude) }.toTypedArray())

/** Each pair of neighbouring points as a two-point segment. */
internal fun List<LatLng>.toSegments(): List<List<LatLng>> = zipWithNext { start, end -> listOf(start, end) }

internal fun Coordinate.toLatLng(): LatLng = LatLng(x, y)
