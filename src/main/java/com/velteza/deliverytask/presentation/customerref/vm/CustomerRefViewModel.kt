/*
 * Loads the stored customer reference for the route's address once, lets the user edit it, and
 * saves it when Done is pressed. Route updates reach onRouteUpdated once observeRoute runs from
 * init, and the first one starts a background fetch. The fetch result fills initialRefId and the
 * shown text. ValueChanged compares each edit against initialRefId to enable Done. handleDone
 * sends the text in the current state, along with the route's identifiers, to the set use case.
 */
package com.velteza.deliverytask.presentation.customerref.vm

import androidx.lifecycle.viewModelScope

import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.customerref.GetCustomerRefUseCase
import com.velteza.deliverytask.data.usecase.customerref.SetCustomerRefUseCase
import com.velteza.deliverytask.vm.BaseDeliveryTaskViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class CustomerRefViewModel @AssistedInject constructor(
    private val setCustomerRefUseCase: SetCustomerRefUseCase,
    private val getCustomerRefUseCase: GetCustomerRefUseCase,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    @Assisted addressId: Long,
) : BaseDeliveryTaskViewModel<CustomerRefState, CustomerRefAction, CustomerRefEvent>(
    locationUseCase,
    observeRouteUseCase,
    addressId,
) {

    @AssistedFactory
    interface Factory {
        fun create(addressId: Long): CustomerRefViewModel
    }

    /**
     * Set on the first route update so the fetch runs only once, whether or not it succeeds.
     */
    private var hasInitialValue = false
    /**
     * The reference from the fetch, which stays null until the fetch succeeds and counts as empty
     * when comparing edits.
     */
    private var initialRefId: String? = null

    init {
        observeRoute()
    }

    /**
     * A getter, so it uses the value of initialRefId at the moment the base class reads it.
     */
    override val initialState get() = CustomerRefState(customerRefValue = initialRefId.orEmpty())

    override fun onRouteUpdated(routeInfo: RouteInfo) {
        if (!hasInitialValue) {
            viewModelScope.launch(Dispatchers.Default) {
                getCustomerRefUseCase.invoke(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                ).onSuccess {
                    initialRefId = it.refId
                    // State is updated back on the main dispatcher, and doneEnabled is reset
                    // because the shown text now equals the stored value.
                    withContext(Dispatchers.Main) {
                        updateState { copy(customerRefValue = it.refId, doneEnabled = false) }
                    }
                }
            }
            // Set right away, before the launched fetch completes, so another route update
            // arriving during the fetch does not start a second one.
            hasInitialValue = true
        }
    }

    override fun onAction(action: CustomerRefAction) {
        when (action) {
            CustomerRefAction.Done -> handleDone()
            is CustomerRefAction.ValueChanged -> updateState {
                copy(
                    customerRefValue = action.newValue,
                    doneEnabled = initialRefId.orEmpty() != action.newValue,
                )
            }
        }
    }

    private fun handleDone() {
        // Before any route is known, Done does nothing.
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            setCustomerRefUseCase(
                CustomerRef(
                    refId = uiState.value.customerRefValue,
                    routeId = routeInfo.routeId,
                    destinationId = routeInfo.addressModel.id,
                    destinationContactId = routeInfo.addressModel.contactId,
                )
            )
        }
    }
}
