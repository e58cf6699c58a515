/*
 * Describes one delivery block's display state: loading status, unloaded count, price, collapse,
 * the unloaded products and the button, modifying and scanner flags.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount

data class DeliveryBlockState(
    val loadingCompleted: Boolean,
    val itemCount: UnloadedCount,
    val price: Double,
    val collapsed: Boolean,
    val unloadedProducts: List<ProductItemState>,
    val unloadingButtonTitle: String = "",
    val modifyingEnabled: Boolean = true,
    val scannerEnabled: Boolean,
)
