/*
 * Shows an anchored popup listing stop type titles from a string array and reports the chosen
 * AddressStopType to the caller. Each item's id is its position in that array, and
 * getTypeFromPosition turns it back into a type on click. Because filtering out refuel keeps the
 * original ids, the other items still map to the right types.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.addresspreview

import android.content.Context
import android.view.View

import androidx.appcompat.widget.ListPopupWindow

import com.velteza.alvevik.R
import com.velteza.alvevik.data.AddressStopType
import com.velteza.alvevik.ui.fragments.stopscreen.PopupMenuAdapter
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenPopupMenuBuilder.PopupMenuItem
import com.velteza.alvevik.utils.AccountUtils

object AddressStopTypePopupMenu {

    fun show(context: Context, anchorView: View, onItemSelectedListener: OnItemSelectedListener) {
        val listPopupWindow = ListPopupWindow(context, null, R.attr.listPopupWindowStyle)

        // The position of each title in this array becomes its item id, so the array order decides
        // which AddressStopType each title selects.
        val stopTypesStringsArray = context.resources.getStringArray(R.array.stop_types).toList()
        val isFuelUpEnabled = AccountUtils.isFuelUpNavigationModeEnabled()

        // The refuel stop type is offered only when fuel-up navigation mode is enabled
        val stopTypesPopupMenuItems = stopTypesStringsArray.mapIndexed { index, typeName ->
            PopupMenuItem(menuItemTitle = typeName, menuItemId = index)
        }.filter { isFuelUpEnabled || it.menuItemId != AddressStopType.REFUEL.positionIndex }

        val popupMenuWidth = context.resources.getDimensionPixelSize(R.dimen.address_stop_type_popup_menu_width)
        // Same formula as the options menu: a negative offset equal to the width minus the initial
        // offset moves the popup up.
        val popupMenuInitialVerticalOffset = -(popupMenuWidth - context.resources.getDimensionPixelSize(R.dimen.address_stop_type_popup_menu_initial_offset))
        // This is the negative of the options menu's horizontal offset, so this popup is shifted
        // to the opposite side of its anchor.
        val popupMenuHorizontalOffset = -context.resources.getDimensionPixelSize(R.dimen.three_dots_menu_horizontal_offset)

        listPopupWindow.width = popupMenuWidth
        listPopupWindow.verticalOffset = popupMenuInitialVerticalOffset
        listPopupWindow.horizontalOffset = popupMenuHorizontalOffset
        listPopupWindow.anchorView = anchorView

        // The filtered list is copied into an ArrayList to pass to PopupMenuAdapter.
        listPopupWindow.setAdapter(PopupMenuAdapter(ArrayList(stopTypesPopupMenuItems), object : PopupMenuAdapter.PopupItemClickListener {
            override fun itemClicked(popupMenuItem: PopupMenuItem) {
                // The id is the title's original array index, so it stays valid even after the
                // refuel item has been removed.
                onItemSelectedListener.onSelected(AddressStopType.getTypeFromPosition(popupMenuItem.menuItemId))
                listPopupWindow.dismiss()
            }
        }))
        listPopupWindow.show()
    }

    /**
     * Callers implement this to receive the selected stop type; the popup closes right after it is
     * called.
     */
    interface OnItemSelectedListener {
        fun onSelected(addressStopType: AddressStopType)
    }
}
