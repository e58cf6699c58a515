/*
 * Holds, as one immutable value, what the route map draws: camera bounds and zoom flags, clustered
 * address items, marker icons, path polylines, current location and map type. Nested geofence
 * shapes are keyed by ids built from their geometry.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.feature.route.impl.utils.AddressMarkerIconType
import com.velteza.alvevik.feature.route.impl.utils.RouteIconContext
import com.google.maps.android.compose.MapType

/**
 * By default the camera is centered at zoom 16.5, which is above SHOW_GEOFENCE_ZOOM.
 */
data class MapUiState(
  val shouldCenterMap: Boolean = true,
  val latLngBounds: LatLngBounds? = null,
  val isClusterViewEnabled: Boolean = false,
  val clusteredAddressItemUiState: List<MapClusterAddressItemUiState> = emptyList(),
  val markerIconContext: RouteIconContext =
    RouteIconContext(
      AddressMarkerIconType.SQUARE_WITH_TEXT,
      false,
      true,
    ),
  val pathPolylineUiStateList: List<PolyLineUiState> = emptyList(),
  val currentLocation: LatLng? = null,
  val nextToVisitAddressPosition: Int = 0,
  val zoomLevel: Float = 16.5f,
  val shouldZoomInForLatLngBounds: Boolean = false,
  val mapType: MapType = MapType.NORMAL,
  val nrvMapId: String = "",
) {
  companion object {
    /** Geofences are drawn only at this zoom or closer, as on the legacy map screen. */
    const val SHOW_GEOFENCE_ZOOM = 14f
  }

  sealed interface GeofenceAreaUiState {
    val uniqueId: String

    data class Rectangle(
      val latLng: LatLng,
      val points: List<LatLng>,
    ) : GeofenceAreaUiState {
      /**
       * The id changes whenever the points change, since a List hashCode is built from its
       * elements.
       */
      override val uniqueId: String =
        "rectangle:${latLng.latitude},${latLng.longitude}:${points.hashCode()}"
    }

    data class Circle(
      val latLng: LatLng,
      val radius: Double,
    ) : GeofenceAreaUiState {
      /**
       * For example, center 1.0,2.0 with radius 50.0 gives "circle:1.0,2.0:50.0"; the prefixes
       * keep circle and rectangle ids apart.
       */
      override val uniqueId: String =
        "circle:${latLng.latitude},${latLng.longitude}:$radius"
    }
  }
}
