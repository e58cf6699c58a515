/*
 * Lists road importance levels, from international roads down to avenues, plus an unknown value.
 */
package app.route.model

enum class RoadClass {
    INTERNATIONAL,
    NATIONAL,
    PRIMARY,
    SECONDARY,
    MINOR,
    AVENUE,
    UNKNOWN
}
