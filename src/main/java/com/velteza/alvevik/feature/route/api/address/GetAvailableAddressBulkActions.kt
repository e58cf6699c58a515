/*
 * Each invoke fetches a fresh snapshot and asks it; for many addresses, query one snapshot
 * directly.
 */
package com.velteza.alvevik.feature.route.api.address

interface GetAvailableAddressBulkActions {
    suspend fun snapshot(): AddressBulkActionsSnapshot

    suspend operator fun invoke(address: Address, position: Int = address.indexInRoute, isForBundleGroup: Boolean = false): Set<AddressBulkAction> =
        snapshot().actionsFor(address, position, isForBundleGroup)
}
