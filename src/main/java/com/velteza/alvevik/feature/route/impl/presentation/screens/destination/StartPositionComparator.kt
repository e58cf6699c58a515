/*
 * Orders integers by distance from startPosition. With start 5, the values 4 and 6 tie, and both
 * come before 2.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import kotlin.math.abs

class StartPositionComparator(private val startPosition: Int) : Comparator<Int> {
    override fun compare(a: Int, b: Int) = compareValues(
        abs(a - startPosition),
        abs(b - startPosition),
    )
}
