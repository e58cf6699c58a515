package model

import com.google.android.gms.maps.model.LatLng

/**
 * Path pieces of one kind as separate polylines; each inner list is one line.
 */
class PointList(private val lines: List<List<LatLng>> = emptyList()) {

    fun lines(): List<List<LatLng>> = lines
}
