/*
 * Mapper that pairs a Float zoom value, widened to Double, with a point, giving the pair the zoom
 * collectors take.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.core.Point2D

internal class CameraZoomPairOnTapMapper {
    suspend operator fun invoke(pos: Point2D, curr: Float): Pair<Double, Point2D> =
        Pair(curr.toDouble(), pos)
}
