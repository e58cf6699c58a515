/*
 * Pairs a list of JTS intersection geometries with one path line geometry.
 */
package com.velteza.alvevik.utils

import org.locationtech.jts.geom.Geometry

internal data class IntersectionCalculationData(
    val intersections: List<Geometry>, val pathLine: Geometry
)
