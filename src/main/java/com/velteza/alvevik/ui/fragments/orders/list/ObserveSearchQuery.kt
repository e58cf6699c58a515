/*
 * Keeps the search bar in step with the view model's query by swapping the scan and clear buttons,
 * resetting infinite scrolling and copying the query into the text field.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.View
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OrdersFragment.observeSearchQuery() {
  viewModel.searchQuery.collectLatest { searchQuery ->
    binding.btnScan.visibility =
      if (searchQuery.isBlank()) View.VISIBLE else View.GONE
    binding.btnClearSearch.visibility =
      if (searchQuery.isNotNullOrBlank()) View.VISIBLE else View.GONE
    infiniteScrollListener.reset()
    // Writing only on a mismatch avoids resetting the text and cursor while the user is typing.
    if (binding.orderSearchView.editText?.text.toString() != searchQuery) {
      binding.orderSearchView.editText?.setText(searchQuery)
      binding.orderSearchView.editText?.setSelection(searchQuery.length)
    }
  }
}
