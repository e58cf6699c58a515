/*
 * Names the side, left or right, toward which a turn goes.
 */
package app.route.model

enum class TurnSide {
    LEFT,
    RIGHT
}
