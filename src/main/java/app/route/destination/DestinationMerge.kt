package app.route.destination

import com.velteza.alvevik.feature.route.api.address.Address
import app.route.model.Destination

/**
 * Builds destinations in newAheadAddresses order and reuses earlier ones where possible. Example:
 * previous A,B,C and new A,C reuses A but recreates C, because its predecessor changed.
 */
fun merge(previousDestinationList: List<Destination>, newAheadAddresses: List<Address>): List<Destination> {
    val previousDestinationMapView = previousDestinationList.associateBy { it.address.id }
    // Maps each address id to the id of the address right before it (null for the first one)
    val previousDestinationAddressesNeighborsMapView = buildMap<Long, Long?> {
        var previousId: Long? = null
        for (destination in previousDestinationList) {
            put(destination.address.id, previousId)
            previousId = destination.address.id
        }
    }
    var previousAddressId: Long? = null
    return newAheadAddresses.map { aheadAddress ->
        val previousRouteDestination = previousDestinationMapView[aheadAddress.id]
        // For the first address both sides are null only if it was also first before.
        val deletedPreviousNeighbors = previousDestinationAddressesNeighborsMapView[aheadAddress.id] != previousAddressId
        previousAddressId = aheadAddress.id
        // A previous destination is reused only if its preceding address has not changed
        if (previousRouteDestination != null && !deletedPreviousNeighbors) {
            // An equal address keeps the same instance, so unchanged destinations stay identical.
            if (previousRouteDestination.address != aheadAddress) {
                previousRouteDestination.copy(address = aheadAddress)
            } else {
                previousRouteDestination
            }
        } else {
            Destination(aheadAddress, listOf())
        }
    }
}
