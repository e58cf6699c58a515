package app.route.model

/**
 * The exit sign of a highway exit maneuver: its number text and on which side the exit lies.
 */
data class ExitNumber(
    val number: String,
    val driveSide: DriveSide
)
