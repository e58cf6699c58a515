package app.fuel

import app.route.model.TurnSide
import com.here.sdk.core.GeoCoordinates

/**
 * Represents a fuel station along the route.
 *
 * @property id Unique identifier for the fuel station.
 * @property name Name of the fuel station.
 * @property address Full address of the station.
 * @property pricePerUnitText Price per fuel unit formatted as text (e.g., "$ 3.89").
 * @property isOpen Whether the station is currently open.
 * @property statusText Human-readable status text.
 * @property closingInfoText Closing or opening time text, empty when not known.
 * @property coordinates Geographic coordinates of the station.
 * @property detourDistanceText Detour distance from the route formatted as text (e.g., "+3,9 mi").
 * @property detourDurationText Detour duration formatted as text.
 * @property typicalWaitText Typical wait time formatted as text.
 * @property labelSide Which side of the screen the label should be positioned relative to the marker (based on position on screen).
 *
 */
data class FuelStation(
    val id: String,
    val name: String,
    val address: String,
    val pricePerUnitText: String,
    val unit: String?,
    val isOpen: Boolean,
    val statusText: String,
    val closingInfoText: String,
    val coordinates: GeoCoordinates,
    val detourDistanceText: String,
    val detourDurationText: String,
    val detourDurationSec: Int?,
    val typicalWaitText: String,
    val labelSide: TurnSide,
    /**
     * `true` for the station farthest from the current position.
     */
    val isFarthestStation: Boolean,
)
