/*
 * Immutable state for the signature screen: the unloaded product rows, their summed price, the
 * positive and negative quantity counts, and whether the list is collapsed, which it is by
 * default.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm

import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.alvevik.core.mvi.UiState

data class SignatureState(
    val products: List<ProductItemState> = emptyList(),
    val totalPrice: Double = 0.0,
    val itemCount: UnloadedCount = UnloadedCount(0, 0),
    val collapsed: Boolean = true,
) : UiState
