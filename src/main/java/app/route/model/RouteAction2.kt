package app.route.model

enum class RouteAction2 {
    IMPORT, CALCULATE
}
