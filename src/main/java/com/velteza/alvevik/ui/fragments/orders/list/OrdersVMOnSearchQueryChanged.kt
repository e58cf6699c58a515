package com.velteza.alvevik.ui.fragments.orders.list

import kotlinx.coroutines.flow.update

internal suspend fun OrdersVM.onSearchQueryChanged(query: String) {
    // Go back to the first page and clear the list before reloading.
    page = 1
    _uiState.update {
        it.copy(
            isLoading = true,
            orders = emptyList(),
        )
    }
    loadOrders()
}
