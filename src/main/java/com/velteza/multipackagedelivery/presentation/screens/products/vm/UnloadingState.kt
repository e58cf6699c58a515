/*
 * Holds what the unloading screen renders at one moment: scanned and search product lists, the
 * unloaded count and total price, camera, torch and permission flags, label and not-found flags, a
 * header, and an optional message that defaults to null.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.UnloadingMessage
import com.velteza.alvevik.core.mvi.UiState

data class UnloadingState (
    val scannedProducts: List<ProductItemState>,
    val searchProducts: List<SearchProductItemState>,
    val showNotFound: Boolean,
    val unloadedProductsCount: UnloadedCount,
    val totalPrice: Double,
    val cameraAvailable: Boolean,
    val lightOn: Boolean,
    val cameraPermissionGranted: Boolean,
    val cameraPermissionRequested: Boolean,
    val showLabelCodeError: Boolean,
    val screenHeader: String,
    val error: UnloadingMessage? = null
): UiState
