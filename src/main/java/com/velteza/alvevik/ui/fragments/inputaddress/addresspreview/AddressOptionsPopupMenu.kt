/*
 * Builds and shows a small anchored popup menu for an address, with an edit entry and, when
 * allowed, a delete entry. The entries are handed to PopupMenuAdapter, and a click is matched back
 * to an entry by its menuItemId and forwarded to the caller's OnItemClickListener. Each call
 * builds a new ListPopupWindow and shares no state between calls.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.addresspreview

import android.content.Context
import android.view.View

import androidx.appcompat.widget.ListPopupWindow

import com.velteza.alvevik.R
import com.velteza.alvevik.ui.fragments.stopscreen.PopupMenuAdapter
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenPopupMenuBuilder
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenPopupMenuBuilder.PopupMenuItem
import com.velteza.alvevik.utils.AccountUtils

object AddressOptionsPopupMenu {

    fun show(context: Context, anchorView: View, isDepotAddress: Boolean, onItemClickListener: OnItemClickListener) {
        val listPopupWindow = ListPopupWindow(context, null, R.attr.listPopupWindowStyle)
        val popupMenuItems = ArrayList<PopupMenuItem>()

        // Each entry's menuItemId is its title's string resource id, which the click handler below
        // uses to tell edit from delete.
        val pmiEdit = StopScreenPopupMenuBuilder.PopupMenuItem(StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem, context.getString(R.string.edit_address), R.drawable.baseline_edit_gray_24, R.string.edit_address)
        val pmiDelete = StopScreenPopupMenuBuilder.PopupMenuItem(StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem, context.getString(R.string.delete_address), R.drawable.baseline_delete_gray_24, R.string.delete_address)

        val popupMenuWidth = context.resources.getDimensionPixelSize(R.dimen.three_dots_menu_width)
        // The vertical offset is negative, so it moves the popup up from the anchor; for example,
        // a width of 200px and an initial offset of 40px give -(200 - 40) = -160px.
        val popupMenuInitialVerticalOffset = -(popupMenuWidth - context.resources.getDimensionPixelSize(R.dimen.three_dots_menu_initial_offset))
        val popupMenuHorizontalOffset = context.resources.getDimensionPixelSize(R.dimen.three_dots_menu_horizontal_offset)
        listPopupWindow.width = popupMenuWidth
        listPopupWindow.verticalOffset = popupMenuInitialVerticalOffset
        listPopupWindow.horizontalOffset = popupMenuHorizontalOffset
        listPopupWindow.anchorView = anchorView

        popupMenuItems.add(pmiEdit)
        // Delete is offered only for non-depot addresses, and only when the account setting does
        // not hide it; edit is always present.
        if (!isDepotAddress && !AccountUtils.hideDeleteDestinationOption()) {
            popupMenuItems.add(pmiDelete)
        }
        listPopupWindow.setAdapter(PopupMenuAdapter(popupMenuItems, object : PopupMenuAdapter.PopupItemClickListener {
            override fun itemClicked(popupMenuItem: PopupMenuItem) {
                // The pmiDelete branch can match only when delete was added to the list, because
                // the adapter reports only listed items.
                when (popupMenuItem.menuItemId) {
                    pmiEdit.menuItemId -> {
                        onItemClickListener.onClickEdit()
                    }
                    pmiDelete.menuItemId -> {
                        onItemClickListener.onClickDelete()
                    }
                }
                // The popup is dismissed after every click, including an id that matches neither
                // branch.
                listPopupWindow.dismiss()
            }
        }))
        listPopupWindow.show()
    }

    /**
     * Callers implement this to receive the chosen action; only one method is called per click.
     */
    interface OnItemClickListener {
        fun onClickEdit()
        fun onClickDelete()
    }
}
