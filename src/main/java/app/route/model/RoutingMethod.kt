/*
 * Names whether a route is imported or calculated.
 */
package app.route.model

enum class RoutingMethod {
    IMPORT, CALCULATE
}
