/*
 * Lists the actions for the destination-arrived screen as one sealed UiAction hierarchy, so a when
 * over DestinationArrivedAction can cover every case exhaustively. Actions without parameters are
 * data objects, and the rest are data classes that carry their own values.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.deliverytask.api.DeliveryTaskEvent

sealed interface DestinationArrivedAction : UiAction {

    data object ToggleMapMode : DestinationArrivedAction
    data object UnableToComplete : DestinationArrivedAction
    data object UnableToCompleteDone : DestinationArrivedAction
    data object MenuClicked : DestinationArrivedAction
    data object OpenProductSearch : DestinationArrivedAction
    data object OpenBarcode : DestinationArrivedAction
    data object StartUnloading : DestinationArrivedAction
    data object ConfirmDialogClicked : DestinationArrivedAction
    data object DiscardDialogClicked : DestinationArrivedAction
    /**
     * Like AddProduct, RemoveProduct and SubProduct, this pairs a ProductId with an unloadedUuid
     * string.
     */
    data class QuantityClicked(val productId: ProductId, val unloadedUuid: String) : DestinationArrivedAction
    /**
     * Carries the raw text as typed, unlike QuantityChanged, which carries an Int; nothing here
     * parses it.
     */
    data class QuantityTextChanged(val productId: ProductId, val unloadedUuid: String, val text: String) : DestinationArrivedAction
    data class QuantityChanged(
        val productId: ProductId,
        val unloadedUuid: String,
        val quantity: Int
    ) : DestinationArrivedAction

    data object ExpandUnloadedProducts : DestinationArrivedAction

    data class AddProduct(
        val productId: ProductId,
        val unloadedUuid: String
    ) : DestinationArrivedAction

    data class RemoveProduct(
        val productId: ProductId,
        val unloadedUuid: String
    ) : DestinationArrivedAction

    data class SubProduct(
        val productId: ProductId,
        val unloadedUuid: String
    ) : DestinationArrivedAction

    /**
     * Header progress is a Float, whereas BodyProgressChanged carries an Int.
     */
    data class HeaderScrollChange(val progress: Float) : DestinationArrivedAction
    data class BodyProgressChanged(val progress: Int) : DestinationArrivedAction

    /**
     * Wraps a DeliveryTaskEvent so that delivery-task events arrive through the same action type
     * as user input.
     */
    data class OnDeliveryTaskEvent(val event: DeliveryTaskEvent) : DestinationArrivedAction
    data object ResetToRootView : DestinationArrivedAction
    data object TouchDetected : DestinationArrivedAction

    data object Done : DestinationArrivedAction
}
