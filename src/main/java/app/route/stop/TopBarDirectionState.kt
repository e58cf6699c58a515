package app.route.stop

import androidx.annotation.DrawableRes
import app.route.model.ExitNumber
import app.route.model.RoadNumber

/**
 * What the navigation top bar shows: the next maneuver, rerouting, a route error, or nothing.
 */
sealed interface TopBarDirectionState {

    /**
     * The next maneuver: its icon (null while it is not known yet), the distance to it, the street
     * it leads onto, and the exit sign or road shields, lanes and following maneuver where known.
     */
    data class ManeuverState(
        @DrawableRes val maneuverIcon: Int? = null,
        val distance: String = "",
        val distanceUnit: String = "",
        val street: String = "",
        val exitNumber: ExitNumber? = null,
        val roadShields: List<RoadNumber>? = null,
        val lanes: List<LaneInfo> = emptyList(),
        @DrawableRes val nextManeuver: Int? = null,
    ) : TopBarDirectionState

    data object ReroutingState : TopBarDirectionState

    data object ErrorState : TopBarDirectionState

    data object Empty : TopBarDirectionState
}
