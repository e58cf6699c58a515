/*
 * Pairs the coordinates of one drawn path with a type that classifies it, which is DEFAULT unless
 * set.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng

data class PolyLineUiState(
  val latLngCoordinates: List<LatLng>,
  val type: Type = Type.DEFAULT,
  ) {
  enum class Type {
    DEFAULT,
    VISITED,
    NOT_VISITED,
    OUT_OF_PATH,
    POSSIBLY_VISITED,
  }
}
