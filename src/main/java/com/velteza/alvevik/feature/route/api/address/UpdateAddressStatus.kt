/*
 * Sets a possibly null status on one address or on many; the mode defaults to FULL, and only the
 * single-address form returns a Result.
 */
package com.velteza.alvevik.feature.route.api.address

interface UpdateAddressStatus {

    suspend operator fun invoke(
        addressId: Long,
        status: Address.Status?,
        updateMode: UpdateMode = UpdateMode.FULL
    ): Result<Unit>

    suspend operator fun invoke(
        addressIds: List<Long>,
        status: Address.Status?,
        updateMode: UpdateMode = UpdateMode.FULL
    )

    enum class UpdateMode {
        FULL, DEPARTURE_STATE_ONLY, STATUS_ONLY
    }
}
