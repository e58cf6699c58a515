/*
 * Exposes drawable resource ids as Int properties of one object. Kotlin reads each value from R
 * when the object is first accessed, and the values never change after that.
 */
package app.navigation.ui

/**
 * Drawable resources of the navigation screens.
 * Each member is the id of the resource of the same name in this package's R.
 */
object DrawableIds {
    val avoidanceZoneWarningIcon: Int = R.drawable.avoidanceZoneWarningIcon
    val cameraGeometry: Int = R.drawable.cameraGeometry
    val cameraPoint: Int = R.drawable.cameraPoint
    val cameraUser: Int = R.drawable.cameraUser
    val close: Int = R.drawable.close
    val defaultShield: Int = R.drawable.defaultShield
    val exitArrowLeft: Int = R.drawable.exitArrowLeft
    val exitArrowRight: Int = R.drawable.exitArrowRight
    /**
     * A color in ColorResources has the same name. That one is a color resource with its own id,
     * and this one is the drawable.
     */
    val fuelBadgeIcon: Int = R.drawable.fuelBadgeIcon
    val highlightedAction: Int = R.drawable.highlightedAction
    val laneIcon: Int = R.drawable.laneIcon
    val laneSeparator: Int = R.drawable.laneSeparator
    val maneuverIcon: Int = R.drawable.maneuverIcon
    val mapAction: Int = R.drawable.mapAction
    val recenter: Int = R.drawable.recenter
    /**
     * routePelviDex has an unvisited icon plus visited and visited-dark icons, but no dark variant
     * of the unvisited one.
     */
    val routePelviDexIcon: Int = R.drawable.routePelviDexIcon
    val routePelviDexVisitedDarkIcon: Int = R.drawable.routePelviDexVisitedDarkIcon
    val routePelviDexVisitedIcon: Int = R.drawable.routePelviDexVisitedIcon
    val settings: Int = R.drawable.settings
    val statusIcon: Int = R.drawable.statusIcon
    /**
     * Unvisited stop icons come as TwoDigit, ThreeDigit, FourDigit and Start with no dark
     * variants. Each of the matching visited icons below has its own Dark counterpart.
     */
    val stopFourDigitIcon: Int = R.drawable.stopFourDigitIcon
    val stopStartIcon: Int = R.drawable.stopStartIcon
    val stopThreeDigitIcon: Int = R.drawable.stopThreeDigitIcon
    val stopTwoDigitIcon: Int = R.drawable.stopTwoDigitIcon
    val usaShield: Int = R.drawable.usaShield
    val visitedStopFourDigitDarkIcon: Int = R.drawable.visitedStopFourDigitDarkIcon
    val visitedStopFourDigitIcon: Int = R.drawable.visitedStopFourDigitIcon
    val visitedStopStartDarkIcon: Int = R.drawable.visitedStopStartDarkIcon
    val visitedStopStartIcon: Int = R.drawable.visitedStopStartIcon
    val visitedStopThreeDigitDarkIcon: Int = R.drawable.visitedStopThreeDigitDarkIcon
    val visitedStopThreeDigitIcon: Int = R.drawable.visitedStopThreeDigitIcon
    val visitedStopTwoDigitDarkIcon: Int = R.drawable.visitedStopTwoDigitDarkIcon
    val visitedStopTwoDigitIcon: Int = R.drawable.visitedStopTwoDigitIcon
    val volumeOff: Int = R.drawable.volumeOff
    val volumeOn: Int = R.drawable.volumeOn
}
