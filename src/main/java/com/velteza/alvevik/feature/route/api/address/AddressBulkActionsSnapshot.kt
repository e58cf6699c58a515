/*
 * Gives the bulk actions allowed for an address, by default at its own route index.
 */
package com.velteza.alvevik.feature.route.api.address

interface AddressBulkActionsSnapshot {
    fun actionsFor(address: Address, position: Int = address.indexInRoute, isForBundleGroup: Boolean = false): Set<AddressBulkAction>
}
