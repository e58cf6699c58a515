package network.api2

/**
 * Names the route a duplicate is made of.
 */
class RouteSummaryRequest(
    val memberId: String,
    val routeId: String,
    val params: HashMap<String, String>
)
