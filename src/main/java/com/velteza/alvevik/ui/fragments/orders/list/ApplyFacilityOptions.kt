/*
 * Shows or hides the facility filter based on the options, labels it with the selected index, and
 * refreshes the shared popup's items and width only while that popup is open on this filter.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.View
import com.velteza.alvevik.ui.fragments.orders.model.FacilityOption
import com.velteza.alvevik.ui.fragments.stopscreen.PopupMenuAdapter

internal fun OrdersFragment.applyFacilityOptions(options: List<FacilityOption>) {
  val isHidden = options.isEmpty()
  binding.facilityFilterLayout.visibility = if (isHidden) View.GONE else View.VISIBLE
  if (!isHidden) {
    val items = facilityFilterItems
    // coerceIn keeps an out-of-range index valid; for example, index 4 with three items shows item
    // 2.
    val selectedIndex = viewModel.facilityFilterIndex.coerceIn(0, items.lastIndex)
    binding.facilityFilter.setText(items[selectedIndex])
  }

  val popupWindow = orderItemPopupWindow ?: return
  // Identity check: a popup open on another anchor is left untouched.
  if (!popupWindow.isShowing || popupWindow.anchorView !== binding.facilityFilterLayout) return

  val popupItems = facilityPopupMenuItems
  val adapter = popupWindow.listView?.adapter as? PopupMenuAdapter
  adapter?.submitItems(popupItems)
  popupWindow.setWidth(
    calculateFacilityFilterPopupWidth(
      popupItems.map { it.menuItemTitle }.toTypedArray(),
      binding.facilityFilterLayout
    )
  )
}
