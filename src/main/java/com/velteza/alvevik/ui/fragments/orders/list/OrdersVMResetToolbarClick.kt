/*
 * Ends the toolbar title click sequence by emitting false and setting the click count back to
 * zero.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import kotlinx.coroutines.flow.update

internal suspend fun OrdersVM.resetToolbarTitleClick() {
    isToolbarTitleClickContinues.emit(false)
    _uiState.update { it.copy(titleClickCount = 0) }
}
