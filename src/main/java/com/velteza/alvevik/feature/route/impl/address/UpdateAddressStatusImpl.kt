package com.velteza.alvevik.feature.route.impl.address

import android.content.Context
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.location.VLLocationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velteza.alvevik.feature.route.api.address.Address as AddressModel

/**
 * Writes a stop status (or clears it, for a null status) to every entry of the current route with
 * the given address id, stores it locally and sends it through [MarkAddressAdditionalStatusHandler],
 * which queues it for later when the device is offline.
 *
 * [UpdateAddressStatus.UpdateMode.DEPARTURE_STATE_ONLY] only resets the departed flag, and
 * [UpdateAddressStatus.UpdateMode.STATUS_ONLY] only writes the status; FULL does both.
 */
class UpdateAddressStatusImpl(
    private val context: Context,
    private val dataProvider: DataProvider,
    private val dbAdapter: DBAdapter,
    private val locationManager: VLLocationManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UpdateAddressStatus {

    override suspend fun invoke(
        addressId: Long,
        status: AddressModel.Status?,
        updateMode: UpdateAddressStatus.UpdateMode,
    ): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            val route = dataProvider.currentRoute ?: error("There is no current route")
            val addresses = route.addresses.filter { it.addressID == addressId }
            check(addresses.isNotEmpty()) { "Address $addressId is not part of the current route" }
            // The server needs a location with the status; without one nothing is sent.
            checkNotNull(locationManager.curLocation) { "The current location is unknown" }

            val additionalStatus = status.toAdditionalStatus()
            addresses.forEach { address -> address.applyStatus(additionalStatus, status == null, updateMode) }
            if (updateMode != UpdateAddressStatus.UpdateMode.DEPARTURE_STATE_ONLY) {
                check(MarkAddressAdditionalStatusHandler().mark(addresses.first(), null)) {
                    "The status of address $addressId could not be sent"
                }
            }
        }
    }

    override suspend fun invoke(
        addressIds: List<Long>,
        status: AddressModel.Status?,
        updateMode: UpdateAddressStatus.UpdateMode,
    ) {
        // Each address is updated on its own, so one failure does not stop the others.
        addressIds.map { addressId -> invoke(addressId, status, updateMode) }
            .firstOrNull { it.isFailure }
            ?.getOrThrow()
    }

    private fun Address.applyStatus(
        additionalStatus: Address.AdditionalStatus,
        isClearing: Boolean,
        updateMode: UpdateAddressStatus.UpdateMode,
    ) {
        if (updateMode != UpdateAddressStatus.UpdateMode.DEPARTURE_STATE_ONLY) {
            setAdditionalStatus(additionalStatus.statusName)
            dbAdapter.setAddressStatus(id, addressID, additionalStatus)
        }
        // Clearing a status also clears the departure the status was recorded with.
        if (isClearing && isDeparted && updateMode != UpdateAddressStatus.UpdateMode.STATUS_ONLY) {
            isDeparted = false
            dbAdapter.setAddressDeparted(id, addressID, false)
        }
    }

    private fun AddressModel.Status?.toAdditionalStatus(): Address.AdditionalStatus = when (this) {
        null -> Address.AdditionalStatus.EMPTY
        AddressModel.Status.SKIPPED -> Address.AdditionalStatus.SKIPPED
        AddressModel.Status.FAILED -> Address.AdditionalStatus.FAILED
        AddressModel.Status.COMPLETED -> Address.AdditionalStatus.COMPLETED
    }
}
