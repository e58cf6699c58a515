/*
 * Four values reported by RouteOverlayController.observeRouteState.
 */
package app.navigation

enum class SearchSource {
    USER, POINT, GEOMETRY, FREE
}
