package app.navigation.ui

/**
 * Color resources of the navigation map overlays.
 * Each member is the id of the resource of the same name in this package's R.
 */
object ColorResources {
    val farthestStationText: Int = R.color.farthestStationText
    val farthestStationTextDark: Int = R.color.farthestStationTextDark
    val fuelBadgeIcon: Int = R.color.fuelBadgeIcon
    val fuelBadgeIconDark: Int = R.color.fuelBadgeIconDark
    val fuelBadgeSelectedBackground: Int = R.color.fuelBadgeSelectedBackground
    val geofenceFill: Int = R.color.geofenceFill
    val geofenceOutline: Int = R.color.geofenceOutline
    val labelBackgroundDark: Int = R.color.labelBackgroundDark
    val labelBorder: Int = R.color.labelBorder
    val labelBorderDark: Int = R.color.labelBorderDark
    val labelText: Int = R.color.labelText
    val labelTextDark: Int = R.color.labelTextDark
    val statusBar: Int = R.color.statusBar
    val visitedStopNumberText: Int = R.color.visitedStopNumberText
    val zoneFill: Int = R.color.zoneFill
    val zoneOutline: Int = R.color.zoneOutline
}
