package app.navigation

/**
 * Type of stop marker in navigation
 */
enum class StopType {
    /**
     * These are the two marker kinds that drawStopMarker accepts.
     */
    Destination,
    FuelStation
}
