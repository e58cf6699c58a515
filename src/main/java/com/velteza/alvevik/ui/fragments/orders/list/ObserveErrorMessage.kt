/*
 * Shows every error message the view model emits as a toast, for as long as the calling coroutine
 * keeps collecting.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import com.velteza.alvevik.utils.extensions.showToast
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OrdersFragment.observeErrorMessage() {
  viewModel.errorMessage.collectLatest { errorMessage ->
    showToast(errorMessage, false)
  }
}
