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

            // editModeEnabled is read from the state as it was before the update below.
            // closeMenuEventId differs on every emission.
            ProductItemState(
                quantity = unloadedProduct.quantity,
                name = unloadedProduct.product.name,
                priceString = buildString {
                    append("$")
                    append(ProductItemState.getFormattedPrice(unloadedProduct.appliedPrice.unitPrice))
                    append(" ")
                    append(unloadedProduct.product.packagingFullName)
                },
                editMode = viewModel.lastProductEditMode?.productId == unloadedProduct.product.id
                        && viewModel.lastProductEditMode?.unloadedUuid == unloadedProduct.uuid,
                maxQuantityPerItem = viewModel.config.maxQuantityPerItem,
                unloadedProductUuid = unloadedProduct.uuid,
                closeMenuEventId = System.currentTimeMillis(),
                id = unloadedProduct.product.id,
                editModeEnabled = viewModel.uiState.value.deliveryBlockState.modifyingEnabled
            )
        }

        // modifyingEnabled becomes false whenever the list is empty, whatever the items were built
        // with. Loading counts as completed once something is unloaded: the block then lists it.
        viewModel.updateState {
            copy(
                deliveryBlockState = deliveryBlockState.copy(
                    loadingCompleted = items.isNotEmpty(),
                    modifyingEnabled = items.isNotEmpty(),
                    itemCount = UnloadedCount(
                        positive = positiveCount,
                        negative = negativeCount
                    ),
                    price = deliveryCharge,
                    unloadedProducts = items,
                ),
                dataLoaded = true
            )
        }
    }
}
