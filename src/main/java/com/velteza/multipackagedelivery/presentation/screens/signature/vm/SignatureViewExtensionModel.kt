/*
 * Builds the signature screen's state from the products unloaded at one address on the current
 * route, and handles its expand and collapse actions. When a route arrives through onRouteUpdated,
 * the model cancels any earlier observation, opens a fresh Job-backed scope and collects the
 * unloaded-products flow for that route and address. Each emission is reduced to product rows, a
 * price total and positive and negative quantity counts, then written to state in a single update.
 * The Job field is the only handle on that collection, so it is cancelled both on a route change
 * and in onCleared.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm

import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase
import com.velteza.multipackagedelivery.presentation.base.ErpBaseViewModel
import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class SignatureViewExtensionModel @AssistedInject constructor(
    private val observeUnloadedProductsUseCase: ObserveUnloadedProductsUseCase,

    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,

    @Assisted("addressId") addressId: Long,
    @Assisted("maxQuantityPerItem") val maxQuantityPerItem: Int,
) : ErpBaseViewModel<SignatureState, SignatureAction>(locationUseCase, observeRouteUseCase, addressId) {

    /**
     * Callers supply the address id and the per-item quantity cap when creating the model; the
     * other constructor dependencies come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("addressId") addressId: Long,
            @Assisted("maxQuantityPerItem") maxQuantityPerItem: Int,
        ): SignatureViewExtensionModel
    }


    override val initialState: SignatureState
        get() = SignatureState(
            products = emptyList(),
        )

    private var routeId: String? = null

    /**
     * Starts as a fresh Job so the first cancel in onRouteUpdated has something to act on; it is
     * replaced on every route update.
     */
    private var observeJob: Job = Job()

    init {
        observeRoute()
    }

    override fun onAction(action: SignatureAction) {
        when (action) {
            // Opening the view always resets the list to collapsed, whatever it was before.
            SignatureAction.ViewOpened -> updateState { copy(collapsed = true) }

            SignatureAction.ToggleExpand -> updateState { copy(collapsed = !uiState.value.collapsed) }
        }
    }

    private fun observeProducts(coroutineScope: CoroutineScope,  routeInfo: RouteInfo) {
        coroutineScope.launch(Dispatchers.Default) {
            observeUnloadedProductsUseCase(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id.toString(),
                destinationContactId = routeInfo.addressModel.contactId
            ).collect { newUnloadedProducts ->
                var unloadedPositive = 0
                var unloadedNegative = 0
                var totalPrice = 0.0
                val products = mutableListOf<ProductItemState>()
                // Quantities above zero add to the positive count, and zero or below to the
                // negative one; for example, 3 and -1 at unit price 2.0 give counts 3 and -1 and a
                // total of 4.0, because negative quantities subtract from the price.
                newUnloadedProducts.forEach { unloadedProduct ->
                    if (unloadedProduct.quantity > 0) {
                        unloadedPositive += unloadedProduct.quantity
                    } else {
                        unloadedNegative += unloadedProduct.quantity
                    }
                    totalPrice += unloadedProduct.quantity * unloadedProduct.appliedPrice.unitPrice
                    // The price label is a dollar sign, the formatted unit price and the packaging
                    // name, and every row gets the same maxQuantityPerItem from the factory.
                    products.add(
                        ProductItemState(
                            quantity = unloadedProduct.quantity,
                            name = unloadedProduct.product.name,
                            priceString = "$${ProductItemState.getFormattedPrice(unloadedProduct.appliedPrice.unitPrice)} ${unloadedProduct.product.packagingFullName}",
                            false,
                            false,
                            maxQuantityPerItem = maxQuantityPerItem,
                            id = unloadedProduct.product.id,
                            unloadedProductUuid = unloadedProduct.uuid,
                        ),
                    )
                }
                // Each emission replaces the whole list and both totals, and collapses the list
                // again.
                updateState {
                    copy(
                        products = products,
                        totalPrice = totalPrice,
                        itemCount = UnloadedCount(unloadedPositive, unloadedNegative),
                        collapsed = true,
                    )
                }
            }
        }
    }

    override fun onRouteUpdated(routeInfo: RouteInfo) {
        routeId = routeInfo.routeId
        Timber.tag("ErpDelivery").d("start observing products")
        // Cancelling the previous job stops the old route's collection, so it cannot keep writing
        // state after the route changes.
        observeJob.cancel()
        observeJob = Job()
        // This scope is tied only to observeJob, which is why onCleared has to cancel that job
        // explicitly.
        val observeScope = CoroutineScope(Dispatchers.Default + observeJob)
        observeScope.launch {
            observeProducts(observeScope, routeInfo)
        }
    }

    override fun onCleared() {
        // Without this cancel, the collection would keep running after the view model is cleared.
        observeJob.cancel()
        super.onCleared()
    }
}
