/*
 * Turns a bulk action chosen for one address into an AddressAction and passes it to
 * RouteAddressUiActionHandler, while keeping state for two follow-ups. Status-changing actions
 * stamp a monotonic time mark, which checkIfRouteCanBeFinished uses to report a finishable route
 * at most once until a status is cleared. Marking an address as arrived remembers its id. A later
 * call to updateAddressStatusIfNecessary with a fresh address list then marks that address
 * completed if it is visited but has no status. The three state fields are plain vars shared by
 * these methods, and only updateAddressStatusIfNecessary guards its work with a mutex.
 */
package com.velteza.alvevik.feature.route.impl.presentation.uiaction

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlin.time.TimeSource.Monotonic.ValueTimeMark

class HandleAddressBulkActionUiAction(
    private val routeAddressUiActionHandler: RouteAddressUiActionHandler,
) {
    /**
     * A monotonic source keeps the 30-second window unaffected by wall-clock changes.
     */
    private val timeSource = TimeSource.Monotonic

    // Whether checkIfRouteCanBeFinished has already reported that the route can be finished.
    private var isFinishRouteEffectSent = false

    // Time of the last status update, compared against STATUS_UPDATE_WINDOW.
    // The value is null if never set.
    private var lastStatusUpdateTimeMark: ValueTimeMark? = null

    /**
     * Set by ARRIVED and reset to null by updateAddressStatusIfNecessary. Only the latest arrived
     * address is remembered.
     */
    private var lastSelectedAddressIdToVisit: Long? = null

    /**
     * Serialises updateAddressStatusIfNecessary so two concurrent calls cannot both read and act
     * on the same remembered id.
     */
    private val updateAddressStatusMutex = Mutex()

    /**
     * Returns true once, when every address has a status, a status changed within the window, and
     * no true was returned since the last CLEAR_STATUS. Example: mark the last address completed
     * at t=0; a call at t=5 with 0 gives true, and a call at t=6 gives false. After a CLEAR_STATUS
     * and re-marking it can return true again.
     */
    fun checkIfRouteCanBeFinished(
        nbAddressWithoutStatus: Int,
    ): Boolean {
        // True only while 30 seconds have not yet passed since the last status change. With no status
        // change recorded, it is false.
        val isWithinStatusUpdateWindow = lastStatusUpdateTimeMark
            ?.plus(STATUS_UPDATE_WINDOW)
            ?.hasNotPassedNow()
            ?: false

        // Setting the flag before returning makes every later call false until CLEAR_STATUS resets
        // it.
        return if (nbAddressWithoutStatus == 0 && isWithinStatusUpdateWindow && isFinishRouteEffectSent.not()) {
            isFinishRouteEffectSent = true
            true
        } else {
            false
        }
    }

    /**
     * Builds the AddressAction for the bulk action and hands it to the handler. DELETE,
     * SET_AS_DEPOT and EDIT yield null, so nothing is sent for them.
     */
    suspend operator fun invoke(
        address: Address,
        bulkAction: AddressBulkAction,
    ) {
        val addressAction = when (bulkAction) {
            AddressBulkAction.DELETE -> null
            AddressBulkAction.NAVIGATE -> {
                AddressAction.Navigate(address.id)
            }
            AddressBulkAction.SHARE_ARRIVAL_TIME -> {
                AddressAction.ShareEstimatedArrivalTime(
                    address.phoneNumber,
                    address.trackingNumber,
                )
            }
            AddressBulkAction.CALL_CUSTOMER -> {
                AddressAction.CallCustomer(address.phoneNumber)
            }
            AddressBulkAction.OPEN_NOTES -> {
                AddressAction.OpenNotes(address.id)
            }
            AddressBulkAction.SCAN_BARCODE -> {
                AddressAction.ScanBarcode(address.id)
            }
            AddressBulkAction.MARK_AS_COMPLETED -> {
                // Each status change (complete, fail, clear, skip) restarts the 30-second finish
                // window.
                lastStatusUpdateTimeMark = timeSource.markNow()
                AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.COMPLETED,
                )
            }
            AddressBulkAction.MARK_AS_FAILED -> {
                lastStatusUpdateTimeMark = timeSource.markNow()
                AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.FAILED,
                )
            }
            AddressBulkAction.CLEAR_STATUS -> {
                lastStatusUpdateTimeMark = timeSource.markNow()
                // Clearing a status leaves an address without one, so the finish report is
                // re-armed.
                isFinishRouteEffectSent = false
                AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = null,
                )
            }
            AddressBulkAction.MARK_AS_SKIPPED -> {
                lastStatusUpdateTimeMark = timeSource.markNow()
                AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.SKIPPED,
                )
            }
            AddressBulkAction.ARRIVED -> {
                // Kept for updateAddressStatusIfNecessary. UNMARK_ARRIVED does not clear it, but
                // that method skips an address that is no longer visited.
                lastSelectedAddressIdToVisit = address.id
                AddressAction.UpdateVisitedState(address.id, visited = true)
            }
            AddressBulkAction.UNMARK_ARRIVED -> {
                AddressAction.UpdateVisitedState(address.id, visited = false)
            }
            AddressBulkAction.SET_AS_DEPOT -> {
                null
            }
            AddressBulkAction.EDIT -> {
                null
            }
        }

        addressAction?.let {
            routeAddressUiActionHandler.handleAction(it)
        }
    }

    /**
     * When selected address is visited (arrived) but doesn't have status.
     * Automatically mark the address as completed.
     */
    suspend fun updateAddressStatusIfNecessary(addressList: List<Address>) {
        // Runs the lookup and any status update on the Default dispatcher, under the mutex.
        withContext(Dispatchers.Default) {
            updateAddressStatusMutex.withLock {
                val selectedId = lastSelectedAddressIdToVisit

                if (selectedId != null) {
                    // Cleared before the lookup, so the id is handled once even when the address
                    // is missing from the list or needs no change.
                    lastSelectedAddressIdToVisit = null

                    val selectedAddress = addressList.firstOrNull { address ->
                        address.id == selectedId
                    }

                    if (selectedAddress != null) {
                        when {
                            // Do nothing when the selected address has not been visited
                            selectedAddress.isVisited.not() -> Unit

                            // Automatically mark address as completed when visited but no status
                            selectedAddress.status == null -> {
                                // Going through invoke also stamps the status time mark, so the
                                // finish check can fire after this automatic completion.
                                invoke(
                                    address = selectedAddress,
                                    bulkAction = AddressBulkAction.MARK_AS_COMPLETED,
                                )
                            }

                            // Do nothing when the selected address is visited and has a status
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * How long after a status change checkIfRouteCanBeFinished may still return true.
         */
        private val STATUS_UPDATE_WINDOW = 30.seconds
    }
}
