/*
 * Holds the screen state for arriving at a delivery destination as a UiState for the MVI core. It
 * covers the unable-to-complete panel, the done buttons, map and scroll presentation, loading
 * flags, fail reasons, the current address and any error. The defaults describe a screen that
 * hasn't loaded yet. The delivery block, button colours and data panel have no defaults, so
 * callers must always supply them.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.route.api.address.Address
import delivery.model.DeliveryFailReason
import com.google.maps.android.compose.MapType

/**
 * All fields are vals, so a change is made with copy(), which builds a new instance; equality
 * compares every constructor property.
 */
data class DestinationArrivedState(
    val deliveryBlockState: DeliveryBlockState,
    val unableToCompleteVisible: Boolean = false,
    val unableToCompleteButtonVisible: Boolean = true,
    val doneActive: Boolean = false,
    val unableToCompleteDoneActive: Boolean = false,
    val isAddressImageInMapMode: Boolean = false,
    val mapType : MapType = MapType.NORMAL,
    val headerCollapsed: Boolean = false,
    val headerScrollProgress: Float = 1f,
    val bodyScrollProgress: Int = 0,
    val searchFailReasons: List<DeliveryFailReason> = emptyList(),
    val dataLoaded: Boolean = false,
    val isLoading: Boolean = false,
    // Placeholder address with id -1 until the real one is loaded
    val address: Address = Address(-1L),
    val totalAddressesNumber: Int = 0,
    val error: UnloadingMessage? = null,
    val unableToCompleteButtonColor: String,
    val unableToCompleteButtonTextColor: String,
    val dataPanelState: DataPanelState,
    val nonWorkflowActions: List<DeliveryTaskApi.NonWorkflowAction> = emptyList()
) : UiState
