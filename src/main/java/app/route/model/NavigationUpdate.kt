/*
 * Models a navigation update as either a snapshot of guidance data, where every field except the
 * maneuver index may be null, or a route-violation signal that carries no data.
 */
package app.route.model

sealed interface NavigationUpdate {

    data class Data(
        val nextManeuverIndex: Int,
        val roadName: String?,
        val roadNumbers: List<RoadNumber>?,
        val exitNumber: ExitNumber?,
        val remainingDistanceToNextStop: Int?,
        val remainingTimeToDestination: Long?,
        val nextManeuverDistance: Int?,
        val nextManeuverIconId: Int?,
        val nextNextManeuverIconId: Int?
    ) : NavigationUpdate

    data object ViolationRoute: NavigationUpdate
}
