/*
 * Compares two route versions by the order of already passed stops, keyed by id and round-trip
 * depot flag, and returns the remaining new addresses or null.
 */
package app.route.destination

import com.velteza.alvevik.feature.route.api.address.Address

class RouteAddressDiffer {

    private fun Address.toIdAndRoundTripFlag(): Pair<Long, Boolean> {
        return id to isDepotAddressInRoundTrip
    }

    fun diff(
        previousRouteAddresses: List<Address>,
        newRouteAddresses: List<Address>,
        passedAddressIds: Set<Pair<Long, Boolean>>
    ): List<Address>? {
        val previousPassedAddressIds =
            previousRouteAddresses
                .map { it.toIdAndRoundTripFlag() }
                .filter(passedAddressIds::contains)
        val newPassedAddressIds =
            newRouteAddresses
                .map { it.toIdAndRoundTripFlag() }
                .filter(passedAddressIds::contains)
        // Example: with passed {(1,false),(2,false)}, previous [1,2,3] and new [2,1,4] give [1,2]
        // vs [2,1], so null; new [1,2,4] returns [4].
        val passedAddressListsAreEqual =
            previousPassedAddressIds == newPassedAddressIds
        return if (passedAddressListsAreEqual) {
            newRouteAddresses
                .filterNot { it.toIdAndRoundTripFlag() in passedAddressIds }
        } else {
            null
        }
    }
}
