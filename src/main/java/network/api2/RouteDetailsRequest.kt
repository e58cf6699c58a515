package network.api2

/**
 * Names one route for a delete call; token is the route id.
 */
class RouteDetailsRequest(val token: String, val params: HashMap<String, String>)
