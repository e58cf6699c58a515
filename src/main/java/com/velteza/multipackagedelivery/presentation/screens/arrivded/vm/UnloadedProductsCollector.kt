package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import kotlinx.coroutines.flow.FlowCollector
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount

/**
 * Maps each emitted product list into the view model's delivery block. Every emission replaces the
 * items and recomputes the totals from zero.
 */
class UnloadedProductsCollector(
    private val viewModel: DestinationArrivedViewModel
) : FlowCollector<List<UnloadedProductModel>> {
    override suspend fun emit(value: List<UnloadedProductModel>) {
        var positiveCount = 0
        var negativeCount = 0
        var deliveryCharge = 0.0

        // Totals are summed up while the products are mapped to item states
        val items = value.map { unloadedProduct ->
            if (unloadedProduct.quantity > 0) {
                positiveCount += unloadedProduct.quantity
            } else {
                negativeCount += unloadedProduct.quantity
            }

            // Negative quantities lower the charge. For example, 3 at 2.50 plus -1 at 2.50 gives
            // 5.0.
            deliveryCharge += unloadedProduct.quantity * unloadedProduct.appliedPrice.unitPrice

            // modifyEnabled is read from the state as it was before the update below. stamp
            // differs on every emission.
            ProductItemState(
                count = unloadedProduct.quantity,
                name = unloadedProduct.product.name,
                subtitle = buildString {
                    append("$")
                    append(ProductItemState.getFormattedPrice(unloadedProduct.appliedPrice.unitPrice))
                    append(" ")
                    append(unloadedProduct.product.packagingFullName)
                },
                isEditing = viewModel.lastProductEditMode?.productId == unloadedProduct.product.id
                        && viewModel.lastProductEditMode?.unloadedUuid == unloadedProduct.uuid,
                maxQuantity = viewModel.config.maxQuantityPerItem,
                id = unloadedProduct.uuid,
                stamp = System.currentTimeMillis(),
                entityId = unloadedProduct.product.id,
                modifyEnabled = viewModel.uiState.value.deliveryBlockState.modifyingEnabled
            )
        }

        // modifyingEnabled becomes false whenever the list is empty, whatever the items were built
        // with.
        viewModel.updateState {
            it.copy(
                deliveryBlockState = it.deliveryBlockState.copy(
                    modifyingEnabled = items.isNotEmpty(),
                    count = UnloadedCount(
                        positiveCount = positiveCount,
                        negativeCount = negativeCount
                    ),
                    deliveryCharge = deliveryCharge,
                    isEmpty = items.isEmpty(),
                    items = items,
                ),
                isDataLoaded = true
            )
        }
    }
}
