/*
 * Renders each UI state the view model emits: toolbar, refresh indicator, order list, the
 * visibility of loading, empty, routing and selection controls, a debug toast and the error
 * dialog. collectLatest cancels work on a state once a newer one arrives.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.View
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.showToast
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OrdersFragment.observeUiState() {
  viewModel.uiState.collectLatest { uiState ->
    setToolbar(
      uiState.isInSelectionMode,
      uiState.selectedOrders.size,
      uiState.totalNbOrders,
      uiState.planRouteButtonEnabled
    )

    binding.swipeRefreshLayout.isRefreshing = uiState.isSwipeRefresh

    // Scrolling runs in the commit callback so the target position exists in the new list, then
    // the view model is told the scroll was handled.
    orderListAdapter.submitList(uiState.orders.toList()) {
      uiState.scrollPosition?.let {
        binding.orderListView.smoothScrollToPosition(it)
        viewModel.onScrolled()
      }
    }

    binding.progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
    binding.orderListView.visibility = if (uiState.isLoading.not()) View.VISIBLE else View.GONE
    binding.emptyOrderGroup.visibility = if (uiState.isLoading.not() && uiState.orders.isEmpty()) View.VISIBLE else View.GONE
    binding.addOrdersToRouteButton.visibility =
      if (uiState.isLoading.not() && uiState.isInSelectionMode.not() && uiState.orders.isNotEmpty() && !AccountUtils.isReadOnlyUser() && !AccountUtils.shouldHideMultiOrdersRoutingOption())
        View.VISIBLE
      else
        View.GONE

    binding.selectAllLayout.visibility =
      if (uiState.isInSelectionMode && uiState.planRouteButtonEnabled) View.VISIBLE else View.GONE
    binding.selectAll.isEnabled = uiState.isSwipeRefresh.not() && uiState.isLoading.not()
    binding.selectAll.setText(
      if (uiState.areAllOrdersSelected()) R.string.deselect_all else R.string.select_all
    )
    // The listener is detached while isChecked is set so this programmatic change does not reach
    // the fragment as a user toggle.
    binding.selectAll.setOnCheckedChangeListener(null)
    binding.selectAll.isChecked = uiState.areAllOrdersSelected()
    binding.selectAll.setOnCheckedChangeListener(this@observeUiState)

    binding.orderSearchView.visibility = if (uiState.planRouteButtonEnabled) View.GONE else View.VISIBLE
    // While route planning is enabled, these lines override the search-button visibility that
    // observeSearchQuery sets.
    binding.btnScan.visibility = if (uiState.planRouteButtonEnabled || viewModel.searchQuery.value.isNotBlank()) View.GONE else View.VISIBLE
    binding.btnClearSearch.visibility = if (uiState.planRouteButtonEnabled || viewModel.searchQuery.value.isBlank()) View.GONE else View.VISIBLE
    binding.filterLayout.visibility = if (uiState.planRouteButtonEnabled || AccountUtils.isDeliveryItAccountType()) View.GONE else View.VISIBLE
    binding.nextButton.visibility =
      if (uiState.isInSelectionMode && uiState.planRouteButtonEnabled) View.VISIBLE else View.GONE

    // Fires only on exactly the fifth title click.
    if (uiState.titleClickCount == 5) {
      showToast(
        getString(R.string.debug_total_number_of_orders, uiState.totalNbOrders)
      )
    }

    // Both progress dialogs are dismissed before the error dialog is shown, then the view model is
    // told the error was handled.
    if (uiState.errorMessage.isNotNullOrBlank()) {
      dismissPlanProgressDialog()
      (activity as? BaseActivity)?.dismissProgress()
      showErrorDialog(uiState.errorMessage)
      viewModel.onErrorMessageIsHandled()
    }
  }
}
