/*
 * Answers whether a point lies inside any territory. At construction each territory is reduced to
 * a center and a radius, and the largest radius scales two cache distances. Each isInsideZone call
 * first refreshes a cache of nearby zones when the point has drifted far, then tests only the
 * cached zones. Because queries mutate cachedZones and lastQueryPoint, results depend on the order
 * of calls.
 */
package app.zone

import app.route.model.Territory2
import app.route.model.Territory2.TerritoryShape
import app.route.model.Territory2.TerritoryShape.CircleShape
import app.route.model.Territory2.TerritoryShape.PolygonShape
import app.route.model.Territory2.TerritoryShape.RectangleShape
import app.route.model.containsLocation
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

class ZoneIndex(
  territories: List<Territory2>,
  minRadiusMeters: Double,
  private val proximityBufferMeters: Double,
  private val cacheInvalidationRadiusFactor: Double,
  private val cacheInclusionRadiusFactor: Double,
  private val metersPerDegree: Double
) {
  private data class ZoneBounds(
    val territory: Territory2,
    val center: LatLng,
    val radiusMeters: Double
  )

  private val zones: List<ZoneBounds> = territories.mapNotNull { territory ->
    computeZoneCenterAndRadius(territory.details)?.let { (center, radius) ->
      ZoneBounds(territory, center, radius)
    }
  }

  /**
   * Largest zone radius, floored at minRadiusMeters: radii 120 and 400 with a minimum of 250 give
   * 400, and no zones give 250.
   */
  private val effectiveRadiusMeters: Double = if (zones.isNotEmpty()) {
    maxOf(zones.maxOf { it.radiusMeters }, minRadiusMeters)
  } else {
    minRadiusMeters
  }

  private var cachedZones: List<ZoneBounds> = emptyList()
  private var lastQueryPoint: LatLng? = null

  fun hasZones(): Boolean = zones.isNotEmpty()

  fun isInsideZone(userPoint: LatLng): Boolean {
    // Must run before the check, since cachedZones stays empty until the first refresh, which
    // happens while lastQueryPoint is null.
    updateCachedZones(userPoint)

    return cachedZones.any { zoneBounds ->
      val distance = distanceMeters(userPoint, zoneBounds.center)
      // The cheap distance test runs first so containsLocation is called only for zones near enough.
      distance <= zoneBounds.radiusMeters + proximityBufferMeters &&
        zoneBounds.territory.details.containsLocation(userPoint)
    }
  }

  // Rebuilds the nearby-zone cache only once the point has moved beyond the invalidation distance.
  private fun updateCachedZones(userPoint: LatLng) {
    // Converted to degrees and squared so the drift test needs no square root: radius 400, factor
    // 0.5 and 111000 m per degree give about 0.0018 degrees.
    val invalidDistanceMeters = effectiveRadiusMeters * cacheInvalidationRadiusFactor
    val invalidDistanceDegrees = invalidDistanceMeters / metersPerDegree
    val invalidDistanceSquared = invalidDistanceDegrees * invalidDistanceDegrees

    val lastPoint = lastQueryPoint
    if (lastPoint != null) {
      val latDelta = userPoint.latitude - lastPoint.latitude
      val lngDelta = userPoint.longitude - lastPoint.longitude
      // Drift at or below the limit keeps the cache, and degrees of latitude and longitude are
      // weighted equally here.
      if (!(latDelta * latDelta + lngDelta * lngDelta > invalidDistanceSquared)) {
        return
      }
    }

    cachedZones = collectNearbyZones(userPoint)
    // The anchor moves only on a rebuild, so small steps add up against it until one of them
    // exceeds the limit.
    lastQueryPoint = userPoint
  }

  private fun collectNearbyZones(reference: LatLng): List<ZoneBounds> {
    val inclusionDistanceMeters = effectiveRadiusMeters * cacheInclusionRadiusFactor
    val inclusionDistanceDegrees = inclusionDistanceMeters / metersPerDegree
    val inclusionDistanceSquared = inclusionDistanceDegrees * inclusionDistanceDegrees

    val candidates = ArrayList<ZoneBounds>()
    for (zoneBounds in zones) {
      val latDelta = reference.latitude - zoneBounds.center.latitude
      val lngDelta = reference.longitude - zoneBounds.center.longitude
      // Same squared-degree test as the drift check, measured to each zone center.
      if (latDelta * latDelta + lngDelta * lngDelta <= inclusionDistanceSquared) {
        candidates.add(zoneBounds)
      }
    }
    return candidates
  }

  private fun computeZoneCenterAndRadius(details: TerritoryShape): Pair<LatLng, Double>? {
    return when (details) {
      is CircleShape -> details.location to details.radius
      is PolygonShape -> {
        // An empty polygon has no center and maxOf would throw, so the territory is left out of
        // zones.
        if (details.locations.isEmpty()) return null
        val avgLat = details.locations.sumOf { it.latitude } / details.locations.size
        val avgLng = details.locations.sumOf { it.longitude } / details.locations.size
        val center = LatLng(avgLat, avgLng)
        // The center is the vertex mean and the radius is the distance to the farthest vertex, so
        // every vertex lies within the circle.
        val maxDistance = details.locations.maxOf { distanceMeters(center, it) }
        center to maxDistance
      }
      is RectangleShape -> {
        val bounds = details.rect
        val centerLat = (bounds.first.latitude + bounds.second.latitude) / 2.0
        val centerLng = (bounds.first.longitude + bounds.second.longitude) / 2.0
        val center = LatLng(centerLat, centerLng)
        // Half the diagonal: the distance from the corner midpoint to the first corner.
        val radius = distanceMeters(center, bounds.first)
        center to radius
      }
    }
  }

  private fun distanceMeters(a: LatLng, b: LatLng): Double =
    SphericalUtil.computeDistanceBetween(a, b)
}
