/*
 * Picks which side a marker's label goes on, from screen position when it is known.
 */
package app.fuel

import app.route.model.TurnSide

object LabelSideResolver {

    fun resolveLabelSide(
        longitude: Double,
        screenX: Double?,
        viewportCenterX: Double?,
        fallbackCenterLongitude: Double,
    ): TurnSide = when {
        (screenX == null) || (viewportCenterX == null) ->
            if (longitude < fallbackCenterLongitude) TurnSide.RIGHT else TurnSide.LEFT
        // A marker left of the screen's center gets its label on the right.
        screenX < viewportCenterX -> TurnSide.RIGHT
        else -> TurnSide.LEFT
    }
}
