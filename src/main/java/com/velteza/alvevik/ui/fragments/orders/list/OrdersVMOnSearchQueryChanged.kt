package com.velteza.alvevik.ui.fragments.orders.list

import kotlinx.coroutines.flow.update

internal suspend fun OrdersVM.onSearchQueryChanged(query: String) {
    // Store the query, go back to the first page and clear the list before reloading.
    _searchQuery.update { query }
    page = 1
    _uiState.update {
        it.copy(
            isLoading = true,
            orders = emptyList(),
        )
    }
    loadOrders()
}
