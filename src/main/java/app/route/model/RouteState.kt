/*
 * Holds route position indices, which default to -1, and an off-route flag.
 */
package app.route.model

data class RouteState(
    val sectionIndex: Int = -1,
    val spanIndex: Int = -1,
    val isOffRoute: Boolean = false
)
