/*
 * Screen state holding the amount text as shown and whether Done is enabled.
 */
package com.velteza.deliverytask.presentation.cash.vm

import com.velteza.alvevik.core.mvi.UiState

data class CashState(
    val cashAmountString: String = "",
    val doneEnabled: Boolean = false,
) : UiState
