/*
 * Backs the cash entry screen for one address: it fills in the amount from stored cash once a
 * route is known, tracks edits, and saves the amount on Done. init starts route observation, and
 * route updates arrive through onRouteUpdated, which loads stored cash on the IO dispatcher while
 * the text is still empty. initialCashValue keeps the loaded amount, so Done is enabled only when
 * the parsed entry differs from it.
 */
package com.velteza.deliverytask.presentation.cash.vm

import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.cash.CashUseCase
import com.velteza.deliverytask.data.usecase.cash.toPlainAmountString
import com.velteza.deliverytask.vm.BaseDeliveryTaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class CashViewModel @AssistedInject constructor(
    private val cashUseCase: CashUseCase,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    @Assisted addressId: Long
) : BaseDeliveryTaskViewModel<CashState, CashAction, CashEvent>(
    locationUseCase = locationUseCase,
    observeRouteUseCase = observeRouteUseCase,
    addressId = addressId
) {

    /**
     * Null until stored cash loads, so before that any parsable entry enables Done. Example:
     * loaded 12.5, typing "12.50" parses to 12.5 and keeps Done disabled.
     */
    private var initialCashValue: Double? = null

    override val initialState: CashState
        get() = CashState(cashAmountString = "")

    init {
        observeRoute()
    }

    override fun onAction(action: CashAction) {
        when (action) {
            is CashAction.SetAmount -> handleSetAmount(action)
            is CashAction.AmountChanged -> handleAmountChanged(action)
            CashAction.Done -> handleDone()
        }
    }

    override fun onRouteUpdated(routeInfo: RouteInfo) {
        if (uiState.value.cashAmountString.isEmpty()) viewModelScope.launch(Dispatchers.IO) {
            cashUseCase.getCash(routeInfo.routeId, routeInfo.addressModel.id).getOrNull()
                ?.takeIf { it.amount > 0.0 }?.also {
                    updateState {
                        // The text is checked again inside the update because the user may have
                        // typed while the load ran, and typed text wins over the stored amount.
                        if (cashAmountString.isNotEmpty()) this
                        else {
                            initialCashValue = it.amount
                            copy(
                                cashAmountString = it.amount.toPlainAmountString(),
                                doneEnabled = false
                            )
                        }
                    }
                }
        }
    }

    private fun handleSetAmount(action: CashAction.SetAmount) {
        // Unparsable amounts are ignored, leaving both text and Done unchanged.
        val cashValue = action.cashAmount.toDoubleOrNull()
        if (cashValue != null) {
            updateState {
                copy(
                    cashAmountString = action.cashAmount,
                    doneEnabled = initialCashValue != cashValue
                )
            }
        }
    }

    private fun handleAmountChanged(action: CashAction.AmountChanged) {
        val cashValue = action.text.toDoubleOrNull()
        // Unparsable input keeps the current text and only disables Done
        if (cashValue == null) updateState { copy(doneEnabled = false) }
        else updateState {
            copy(
                cashAmountString = action.text,
                doneEnabled = initialCashValue != cashValue
            )
        }
    }

    private fun handleDone() {
        // Nothing is saved before the first route update or when the current text doesn't parse,
        // and the result of the launched save is not read.
        val routeInfo = this.routeInfo ?: return
        val amount = uiState.value.cashAmountString.toDoubleOrNull() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val cash = Cash(
                amount,
                "USD",
                Calendar.getInstance().timeInMillis,
                routeInfo.routeId,
                routeInfo.addressModel.id
            )
            cashUseCase.saveCash(cash)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(addressId: Long): CashViewModel
    }

}
