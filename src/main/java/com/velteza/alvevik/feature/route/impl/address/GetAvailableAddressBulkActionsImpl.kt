/*
 * snapshot reads the two account flags off the calling thread and wraps them in a Snapshot, whose
 * actionsFor then runs synchronously for each stop. isAvailable combines those flags with the
 * stop's list position, the bundle flag and the address's visit, status, phone and tracking
 * fields; position 0 is treated as the depot.
 */
package com.velteza.alvevik.feature.route.impl.address

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkActionsSnapshot
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.utils.AccountUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decides which bulk actions a stop offers. The account permissions are read once per snapshot,
 * on the IO dispatcher, so every stop of one list is judged against the same permissions.
 */
class GetAvailableAddressBulkActionsImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GetAvailableAddressBulkActions {

    /**
     * Values are fixed at this call, so a permission change shows only in a snapshot taken
     * afterwards.
     */
    override suspend fun snapshot(): AddressBulkActionsSnapshot = withContext(ioDispatcher) {
        Snapshot(
            isUserReadOnly = AccountUtils.isReadOnlyUser(),
            canEditRoute = AccountUtils.isRouteEditingAvailable(),
        )
    }

    private class Snapshot(
        private val isUserReadOnly: Boolean,
        private val canEditRoute: Boolean,
    ) : AddressBulkActionsSnapshot {

        override fun actionsFor(
            address: Address,
            position: Int,
            isForBundleGroup: Boolean,
        ): Set<AddressBulkAction> {
            // The result keeps the declaration order of AddressBulkAction.entries.
            return AddressBulkAction.entries
                .filter { action -> isAvailable(action, address, position, isForBundleGroup) }
                .toSet()
        }

        private fun isAvailable(
            action: AddressBulkAction,
            address: Address,
            position: Int,
            isForBundleGroup: Boolean,
        ): Boolean {
            // Depot is judged only by position, so the first stop is one whatever its data; with
            // editing allowed it offers EDIT and NAVIGATE, plus CALL_CUSTOMER when a phone number
            // is set.
            val isDepot = position == 0
            // Editing actions change the route itself, so they need write access and apply to a
            // single stop, not to a whole bundle.
            val canChangeRoute = !isUserReadOnly && canEditRoute && !isForBundleGroup
            // The when has no else branch, so a new AddressBulkAction entry fails to compile until
            // it is handled here.
            return when (action) {
                AddressBulkAction.SET_AS_DEPOT -> canChangeRoute && !isDepot
                AddressBulkAction.EDIT -> canChangeRoute
                AddressBulkAction.DELETE -> canChangeRoute && !isDepot
                AddressBulkAction.NAVIGATE -> true
                // For any stop other than the depot exactly one of ARRIVED and UNMARK_ARRIVED is
                // offered, depending on isVisited.
                AddressBulkAction.ARRIVED -> !isDepot && !address.isVisited
                AddressBulkAction.UNMARK_ARRIVED -> !isDepot && address.isVisited
                AddressBulkAction.SHARE_ARRIVAL_TIME ->
                    !isDepot && (!address.phoneNumber.isNullOrBlank() || !address.trackingNumber.isNullOrBlank())
                AddressBulkAction.CALL_CUSTOMER -> !address.phoneNumber.isNullOrBlank()
                AddressBulkAction.OPEN_NOTES -> !isDepot
                AddressBulkAction.SCAN_BARCODE -> !isDepot
                // Each mark is hidden when the stop already has that status: a COMPLETED stop
                // offers MARK_AS_FAILED, MARK_AS_SKIPPED and CLEAR_STATUS, while a stop with null
                // status offers all three marks but no CLEAR_STATUS.
                AddressBulkAction.MARK_AS_COMPLETED -> !isDepot && address.status != Address.Status.COMPLETED
                AddressBulkAction.MARK_AS_FAILED -> !isDepot && address.status != Address.Status.FAILED
                AddressBulkAction.MARK_AS_SKIPPED -> !isDepot && address.status != Address.Status.SKIPPED
                AddressBulkAction.CLEAR_STATUS -> !isDepot && address.status != null
            }
        }
    }
}
