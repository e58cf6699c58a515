/*
 * Declares every input of the unloading flow as a sealed set of UiAction values. The inputs cover
 * per-item quantity edits, unloading and navigation signals, search text and barcode-scanner
 * results, so a `when` over them can be exhaustive.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.alvevik.core.mvi.UiAction

sealed interface UnloadingAction : UiAction {

    /**
     * Like the other per-item actions, this one pairs the ProductId with an unloaded uuid string
     * rather than using the id alone.
     */
    data class AddProduct(val productId: ProductId, val unloadedUuid: String) : UnloadingAction

    data class SubProduct(val productId: ProductId, val unloadedUuid: String) : UnloadingAction

    data class RemoveProduct(val productId: ProductId, val unloadedUuid: String) : UnloadingAction

    /**
     * Carries the quantity as an Int, while QuantityTextChanged carries the raw text.
     */
    data class QuantityChanged(
        val productId: ProductId,
        val unloadedUuid: String,
        val quantity: Int
    ) : UnloadingAction

    data object ResetDialog : UnloadingAction

    data class QuantityTextChanged(
        val productId: ProductId,
        val unloadedUuid: String,
        val text: String
    ) : UnloadingAction

    data class QuantityClicked(
        val productId: ProductId,
        val unloadedUuid: String,
    ) : UnloadingAction

    /**
     * Unlike the per-item actions, this names the product by id only.
     */
    data class UnloadProduct(val productId: ProductId) : UnloadingAction

    data object UnloadingDone : UnloadingAction

    data object BackClicked : UnloadingAction

    // Search

    data class SearchTextChanged(val text: String) : UnloadingAction

    // Barcode scanner

    data class CameraPermissionResult(val granted: Boolean) : UnloadingAction

    data object TouchDetected : UnloadingAction

    /**
     * Holds any Throwable, so no single error type is assumed.
     */
    data class BarcodeError(val error: Throwable) : UnloadingAction

    data object LightClicked : UnloadingAction

    data class LabelCodeRecognized(val text: String) : UnloadingAction
}
