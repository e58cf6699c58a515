/*
 * Groups the five drawable ids one marker style needs: unvisited, visited and red variants, plus
 * separate departure variants for unvisited and visited. The companion factories build the
 * circular and square sets. Each call returns a new instance, and the class does not override
 * equals, so two sets compare by identity.
 */
package com.velteza.alvevik.feature.route.impl.utils

import androidx.annotation.DrawableRes
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/** The drawable set used for a single marker icon style (square with text or circular). */
class MarkerIconSet(
    @DrawableRes val notVisited: Int,
    @DrawableRes val notVisitedDeparture: Int,
    @DrawableRes val visited: Int,
    @DrawableRes val visitedDeparture: Int,
    @DrawableRes val red: Int,
) {
    companion object {
        /**
         * Its departure entries use the same departure drawables as square(), so only the
         * non-departure entries differ between the styles.
         */
        fun circular() = MarkerIconSet(
            notVisited = DesignSystemResources.drawable.ic_circle_white_with_blue_outline,
            notVisitedDeparture = DesignSystemResources.drawable.orange_departure_square_map_marker_v2,
            visited = DesignSystemResources.drawable.ic_circle_white_with_gray_outline_v2,
            visitedDeparture = DesignSystemResources.drawable.white_departure_square_map_marker_v2,
            red = DesignSystemResources.drawable.ic_circle_white_with_red_outline_v2,
        )

        /**
         * Square set, using square map marker drawables for every entry.
         */
        fun square() = MarkerIconSet(
            notVisited = DesignSystemResources.drawable.orange_square_map_marker_v2,
            notVisitedDeparture = DesignSystemResources.drawable.orange_departure_square_map_marker_v2,
            visited = DesignSystemResources.drawable.white_square_map_marker_v2,
            visitedDeparture = DesignSystemResources.drawable.white_departure_square_map_marker_v2,
            red = DesignSystemResources.drawable.red_square_map_marker_v2,
        )
    }
}
