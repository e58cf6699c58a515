/*
 * Holds coordinate lists with an integer distance and turns each list into a Google Maps polyline,
 * 10 pixels wide with round joints and round caps, yellow unless another color is given.
 */
package com.velteza.alvevik.utils

import android.graphics.Color
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

data class RoutePathSegment(val polygons: List<List<LatLng>>, val distance: Int) {
    fun asPolyLineOptionsList(colorHexString: String = "#FFFF00") =
        polygons.map {
            // One options object per inner list, so three coordinate lists give three polylines;
            // an unparseable color string makes Color.parseColor throw.
            PolylineOptions()
                .width(10f)
                .color(Color.parseColor(colorHexString))
                .jointType(JointType.ROUND)
                .startCap(RoundCap())
                .endCap(RoundCap())
                .addAll(it)
        }
    
}
