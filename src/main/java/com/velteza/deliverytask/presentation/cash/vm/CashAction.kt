/*
 * Intents the cash screen sends to its view model when the amount is set, edited or confirmed.
 */
package com.velteza.deliverytask.presentation.cash.vm

import com.velteza.alvevik.core.mvi.UiAction

sealed interface CashAction : UiAction {

    data object Done : CashAction

    data class SetAmount(val cashAmount: String) : CashAction

    data class AmountChanged(val text: String) : CashAction
}
