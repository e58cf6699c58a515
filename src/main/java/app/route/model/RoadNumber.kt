/*
 * Pairs a road number label with its road class and shield region.
 */
package app.route.model

data class RoadNumber(
    val number: String,
    val type: RoadClass,
    val shield: ShieldRegion
)
