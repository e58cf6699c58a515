package app.route.model

import com.here.sdk.core.GeoCoordinates

/**
 * A stop of the route passed during navigation, at its original coordinates: reached (Arrived)
 * or gone past without stopping (Skipped).
 */
sealed interface MilestoneEvent {
    val coordinates: GeoCoordinates

    data class Arrived(override val coordinates: GeoCoordinates) : MilestoneEvent

    data class Skipped(override val coordinates: GeoCoordinates) : MilestoneEvent
}
