package com.velteza.alvevik.utils

import pk.Line

/**
 * Holds a path line together with its intersection lines.
 */
internal data class IntersectionCalculationData(
    val intersections: List<Line>, val pathLine: Line
)
