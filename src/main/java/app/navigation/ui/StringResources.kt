/*
 * Exposes string resource ids as Int properties of one object, read from R on first access. These
 * are ids, not text, so the text must still be looked up through a Context or stringResource.
 */
package app.navigation.ui

/**
 * String resources of the navigation screens.
 * Each member is the id of the resource of the same name in this package's R.
 */
object StringResources {
    val addToRoute: Int = R.string.addToRoute
    val arrivalToastMessage: Int = R.string.arrivalToastMessage
    val avoidanceZoneWarning: Int = R.string.avoidanceZoneWarning
    val closed: Int = R.string.closed
    val closesAt: Int = R.string.closesAt
    val currentFuelLevelLabel: Int = R.string.currentFuelLevelLabel
    val detourDuration: Int = R.string.detourDuration
    val distanceLabel: Int = R.string.distanceLabel
    val exit: Int = R.string.exit
    /**
     * A drawable in DrawableIds has the same name. This one is the string resource of that name.
     */
    val highlightedAction: Int = R.string.highlightedAction
    val loading: Int = R.string.loading
    val loadingText: Int = R.string.loadingText
    val mapLoadFailed: Int = R.string.mapLoadFailed
    val nextManeuverLabel: Int = R.string.nextManeuverLabel
    /**
     * open24x7, openNow, opensAt, closesAt and closed are five separate strings, each with its own
     * id.
     */
    val open24x7: Int = R.string.open24x7
    val openNow: Int = R.string.openNow
    val opensAt: Int = R.string.opensAt
    val pelviDexDescription: Int = R.string.pelviDexDescription
    val pelviDexTitle: Int = R.string.pelviDexTitle
    val recommendedFuelLevelLabel: Int = R.string.recommendedFuelLevelLabel
    val rerouteFailed: Int = R.string.rerouteFailed
    val restrictedRouteMessage: Int = R.string.restrictedRouteMessage
    val restrictedRouteTitle: Int = R.string.restrictedRouteTitle
    val showGasStations: Int = R.string.showGasStations
    val typicalWait: Int = R.string.typicalWait
    /**
     * unit is a resource of its own, separate from the four unit strings that follow (feet,
     * kilometers, meters, miles).
     */
    val unit: Int = R.string.unit
    val unitFeet: Int = R.string.unitFeet
    val unitKilometers: Int = R.string.unitKilometers
    val unitMeters: Int = R.string.unitMeters
    val unitMiles: Int = R.string.unitMiles
}
