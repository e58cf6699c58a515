/*
 * Names the two sides of the road that traffic can drive on.
 */
package app.route.model

enum class DriveSide {
    LEFT,
    RIGHT
}
