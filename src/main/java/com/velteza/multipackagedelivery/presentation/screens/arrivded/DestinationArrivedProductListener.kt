/*
 * Adapts the product list's click callbacks to the destination-arrived view model. Each override
 * wraps its arguments in the matching DestinationArrivedAction and passes it to onAction. The
 * class keeps no state of its own, so handling and checking of quantities is up to the view model.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductItemClickListener

class DestinationArrivedProductListener(
    private val viewModel: DestinationArrivedViewModel
): ProductItemClickListener {
    /**
     * An empty-value completion is reported as a plain TouchDetected action that carries no
     * product id.
     */
    override fun emptyValueDone() {
        viewModel.onAction(DestinationArrivedAction.TouchDetected)
    }

    override fun add(productId: ProductId, unloadedUuid: String) {
        viewModel.onAction(DestinationArrivedAction.AddProduct(productId, unloadedUuid))
    }

    override fun remove(productId: ProductId, unloadedUuid: String) {
        viewModel.onAction(DestinationArrivedAction.RemoveProduct(productId, unloadedUuid))
    }

    override fun sub(productId: ProductId, unloadedUuid: String) {
        viewModel.onAction(DestinationArrivedAction.SubProduct(productId, unloadedUuid))
    }

    override fun onQuantityClick(productId: ProductId, unloadedUuid: String) {
        viewModel.onAction(DestinationArrivedAction.QuantityClicked(productId, unloadedUuid))
    }

    /**
     * The raw text is forwarded without parsing; only onQuantityChanged carries an Int quantity.
     */
    override fun quantityTextChanged(productId: ProductId, unloadedUuid: String, text: String) {
        viewModel.onAction(DestinationArrivedAction.QuantityTextChanged(productId, unloadedUuid, text))
    }

    override fun onQuantityChanged(productId: ProductId, unloadedUuid: String, quantity: Int) {
        viewModel.onAction(DestinationArrivedAction.QuantityChanged(productId, unloadedUuid, quantity))
    }
}
