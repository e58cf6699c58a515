/*
 * Sealed set of per-address commands, each a data class holding only what that command needs,
 * mostly an address id; because it is sealed, a `when` over it can cover every case without an
 * else branch.
 */
package com.velteza.alvevik.feature.route.api.address

sealed interface AddressAction {
    data class UpdateStatus(
        val addressId: Long,
        val status: Address.Status?,
        /** in case of being in a special order, update all other addresses in the order */
        val updateAllBundledAddressesIfNecessary: Boolean = true
    ) : AddressAction

    data class UpdateVisitedState(
        val addressId: Long,
        val visited: Boolean,
        val fromNavigation: Boolean = false,
        val shouldSetCompletedStatusAfterVisited: Boolean = false
    ) : AddressAction

    data class Navigate(val addressId: Long) : AddressAction
    /**
     * This and ShareEstimatedArrivalTime default every field to null, so both can be built with no
     * arguments.
     */
    data class CallCustomer(val phoneNumber: String? = null) : AddressAction
    data class ShareEstimatedArrivalTime(val phoneNumber: String? = null, val trackingNumber: String? = null) : AddressAction
    data class OpenNotes(val addressId: Long) : AddressAction
    data class ScanBarcode(val addressId: Long) : AddressAction
}
