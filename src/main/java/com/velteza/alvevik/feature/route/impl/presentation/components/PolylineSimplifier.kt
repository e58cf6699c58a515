package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/**
 * Wrapper over [PolyUtil.simplify] that picks the simplification
 * tolerance from the current map zoom level. The smaller the tolerance, the
 * more detail is preserved; the larger the tolerance, the fewer points are
 * rendered. Polylines under [MIN_POINTS_TO_SIMPLIFY] points, or a
 * non-positive tolerance, return the points as-is.
 */
object PolylineSimplifier {
  private const val MIN_POINTS_TO_SIMPLIFY = 3
  private const val FULL_DETAIL_ZOOM = 17f

  fun simplify(
    points: List<LatLng>,
    toleranceMeters: Double,
  ): List<LatLng> {
    // When simplification is skipped, the caller's own list is returned, not a copy.
    if (toleranceMeters <= 0.0 || points.size < MIN_POINTS_TO_SIMPLIFY) return points
    return PolyUtil.simplify(ArrayList(points), toleranceMeters)
  }

  /**
   * Maps the camera zoom to a simplification tolerance in meters;
   * at [FULL_DETAIL_ZOOM] and above no simplification is applied.
   */
  fun toleranceMetersForZoom(zoom: Float): Double =
    when {
      // The first match wins, so thresholds must stay in descending order. For example, zoom 16.5
      // gives 4.0 m, zoom 12 gives 30.0 m and zoom 8 gives 160.0 m.
      zoom >= FULL_DETAIL_ZOOM -> 0.0
      zoom >= 15f -> 4.0
      zoom >= 13f -> 12.0
      zoom >= 11f -> 30.0
      zoom >= 9f -> 75.0
      else -> 160.0
    }
}
