/*
 * Maps the HERE SDK's route levels onto road classes, from level 1 as international down to level
 * 6 as avenue.
 */
package app.route.model

import com.here.sdk.core.RouteType

fun RouteType?.toRoadClass(): RoadClass =
    when (this) {
        RouteType.LEVEL_1_ROAD -> RoadClass.INTERNATIONAL
        RouteType.LEVEL_2_ROAD -> RoadClass.NATIONAL
        RouteType.LEVEL_3_ROAD -> RoadClass.PRIMARY
        RouteType.LEVEL_4_ROAD -> RoadClass.SECONDARY
        RouteType.LEVEL_5_ROAD -> RoadClass.MINOR
        RouteType.LEVEL_6_ROAD -> RoadClass.AVENUE
        RouteType.TYPE_UNKNOWN -> RoadClass.UNKNOWN
        // A null route type falls back to MINOR, not UNKNOWN.
        null -> RoadClass.MINOR
    }
