/*
 * Builds the route overflow popup for the stop screen. createMenu reads account permissions, the
 * route's lock state, completion, optimization and address count, and adds PopupMenuItem entries
 * and dividers in display order. It picks one of two layouts by edit mode and lock policy, adds a
 * delete section after either, and returns an anchored ListPopupWindow that is not yet shown. Some
 * items read DataProvider's current route instead of the route argument. A click goes through
 * handleMenuItemClick, which maps the item id to one StopScreenPopupMenuCallback method, and then
 * the popup is dismissed.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ListPopupWindow

import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.RouteLockPolicy
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil

/**
 * Holds no state between calls, so each createMenu call builds a new item list, adapter and popup.
 */
object StopScreenPopupMenuBuilder {

    /**
     * Returns the popup with its anchor, size and adapter set, but does not call show(); the
     * caller must show it. The click listener keeps a reference to callback for as long as the
     * popup lives. hasCrewBeyondPrimary only picks the title of the manage-members item.
     */
    fun createMenu(
        callback: StopScreenPopupMenuCallback,
        isEditMode: Boolean,
        route: Route,
        context: Context,
        anchorView: View,
        hasCrewBeyondPrimary: Boolean = false
    ): ListPopupWindow {
        // List order is display order. addDivider looks at the last entry, so items and dividers
        // must be added in the order they should appear.
        val popupMenuItems1: MutableList<PopupMenuItem> = ArrayList<PopupMenuItem>()

        val popupMenu = ListPopupWindow(context, null, R.attr.listPopupWindowStyle)

        val popupWidth = context.resources.getDimensionPixelSize(R.dimen._220sdp)
        val newWidth = context.resources.getDimensionPixelSize(R.dimen._24sdp)
        // Moves the popup left by its width minus the 24sdp size. For example, 220px and 24px give
        // an offset of -196px, so only 24px of the popup stays to the right of the anchor's left
        // edge.
        val horizontalOffset = -(popupWidth - newWidth)
        popupMenu.width = popupWidth
        popupMenu.horizontalOffset = horizontalOffset
        popupMenu.verticalOffset = context.resources.getDimensionPixelSize(R.dimen._1sdp)
        popupMenu.anchorView = anchorView

        // When the route has no addresses, search, share, export and delete are never added, and
        // most dividers are skipped.
        val isRouteNotEmpty = route.addresses.isNotEmpty()

        val isReadOnlyUser = AccountUtils.isReadOnlyUser()
        val isLocked = route.isLocked
        val isAccountSubUserDriver = AccountUtils.isAccountSubUserDriver()
        val isMobileUser = AccountUtils.isMobileUser()
        val isAnonymousUser = AccountUtils.isAnonymousAuthentication()

        if (!isReadOnlyUser && !AccountUtils.hidePlanRoute()) {
            popupMenuItems1.add(
                PopupMenuItem(
                    MenuItemType.PopupMenuItem,
                    context.getString(R.string.new_optimized_route),
                    R.drawable.ic_new_red,
                    POST_MENU_ITEM_ID_NEW_ROUTE_BUTTON
                )
            )
            addDivider(popupMenuItems1)
        }

        // Uses the normal route menu when not in edit mode, or when the lock policy refuses edit
        // mode for this lock state. Otherwise it uses the edit-mode menu in the else branch.
        if (!isEditMode || !RouteLockPolicy.allowsEnteringEditMode(isLocked)) {
            if (isRouteNotEmpty) {
                addDivider(popupMenuItems1)
            }
            if (isRouteNotEmpty) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.search_route_with_ellipsis),
                        R.drawable.ic_search,
                        ROUTE_MENU_ITEM_ID_SEARCH
                    )
                )
            }
            // Load more needs all of these: not a mobile or anonymous user, the route not
            // completed, the feature flag on, and either every barcode loaded (the loaded count
            // equals the total) or the route already started.
            if (!isMobileUser && !isAnonymousUser && !route.isCompleted && AppGeneralDataUtil.isFeatureEnabled(
                    "KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED"
                ) && (route.barcodeLoadingData.numberOfLoadedBarcodes == route.barcodeLoadingData.numberOfBarcodes || route.isStarted)
            ) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.load_more),
                        R.drawable.ic_reset,
                        ROUTE_MENU_ITEM_ID_LOAD_MORE
                    )
                )
            }
            // addDivider does nothing on an empty list or right after another divider, so calling
            // it without a check cannot produce a leading or doubled divider.
            addDivider(popupMenuItems1)
            if (!isReadOnlyUser) {
                // Edit route is hidden for completed routes, when the lock policy refuses
                // EDIT_ROUTE, or when the account reports route editing as unavailable.
                if (!route.isCompleted && RouteLockPolicy.allowsRouteAction(RouteBulkAction.EDIT_ROUTE, isLocked) && AccountUtils.isRouteEditingAvailable()) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.edit_route_with_ellipsis),
                            R.drawable.ic_edit_route,
                            POST_MENU_ITEM_EDIT_ROUTE
                        )
                    )
                }
                if (AccountUtils.isAssignUserAvailable() && !isAccountSubUserDriver && !isMobileUser && !isAnonymousUser && RouteLockPolicy.allowsRouteAction(RouteBulkAction.ASSIGN_USER, isLocked)) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.assign_route),
                            R.drawable.ic_assign_route,
                            ROUTE_MENU_ITEM_ASSIGN_ROUTE
                        )
                    )
                }
                // The same item id is used whichever title is shown. With hasCrewBeyondPrimary
                // set, the item shows the members title, otherwise the marketplace driver title.
                if (!isReadOnlyUser && AccountUtils.isMarketPlaceFeatureEnabled("A3A7F323E6EB1FAB2E68E0657E59C3C9") && RouteLockPolicy.allowsRouteAction(RouteBulkAction.MANAGE_MEMBERS, isLocked)) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(
                                if (hasCrewBeyondPrimary) R.string.members_menu else R.string.marketplace_driver_menu
                            ),
                            R.drawable.ic_delete_user,
                            ROUTE_MENU_ITEM_MANAGE_MEMBERS
                        )
                    )
                }
            }
            // Reoptimize and resume depend on the global current route's completion, not on the
            // route argument. Which of the two appears is decided by that single flag.
            if (!DataProvider.getInstance().currentRoute.isCompleted) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.reoptimize),
                        R.drawable.ic_reoptimize,
                        ROUTE_MENU_ITEM_ID_REFRESH
                    )
                )
            }
            if (DataProvider.getInstance().currentRoute.isCompleted) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.resume_route),
                        R.drawable.ic_resume,
                        POST_MENU_ITEM_ID_RESUME_ROUTE
                    )
                )
            }
            if (isRouteNotEmpty) {
                addDivider(popupMenuItems1)
            }
            if (isRouteNotEmpty && AccountUtils.isShareRouteAvailable()) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.share_route_with_ellipsis),
                        R.drawable.ic_send_for_execution,
                        ROUTE_MENU_ITEM_ID_SHARE_ROUTE
                    )
                )
            }
            if (isRouteNotEmpty) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.export_route_with_ellipsis),
                        R.drawable.ic_export,
                        ROUTE_MENU_ITEM_EXPORT_ROUTE
                    )
                )
            }
        } else {
            // Add stops is hidden when the account setting hides it. The divider after it is added
            // only when the route has no addresses.
            if (!AccountUtils.hideAddStops()) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.add_stops_with_ellipsis),
                        R.drawable.ic_add_stop,
                        POST_MENU_ITEM_ID_IMPORT_ADDRESSES
                    )
                )
                if (!isRouteNotEmpty) {
                    addDivider(popupMenuItems1)
                }
            }
            popupMenuItems1.add(
                PopupMenuItem(
                    MenuItemType.PopupMenuItem,
                    context.getString(R.string.route_settings_with_ellipsis),
                    R.drawable.ic_settings,
                    POST_MENU_ITEM_ID_ROUTE_SETTINGS
                )
            )
            // Optimize is added only when the route is optimized, not completed, and optimization
            // is not disabled.
            if (!route.isOptimized || route.isCompleted || route.isOptimizationDisabled) {
            } else {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.optimize_route),
                        R.drawable.ic_azimuth,
                        ROUTE_MENU_ITEM_ID_REOPTIMIZE
                    )
                )
            }
            // Branches on the current route from DataProvider. If it is not optimized, only a
            // divider and search follow. If it is optimized, assign, reoptimize or resume, search,
            // share and export follow.
            if (!DataProvider.getInstance().currentRoute.isOptimized) {
                if (isRouteNotEmpty) {
                    addDivider(popupMenuItems1)
                }

                if (isRouteNotEmpty) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.search_route_with_ellipsis),
                            R.drawable.ic_search,
                            ROUTE_MENU_ITEM_ID_SEARCH
                        )
                    )
                }
            } else {
                // In this branch, assign depends only on account availability and on the user not
                // being a sub-user driver, mobile user or anonymous user.
                if (AccountUtils.isAssignUserAvailable() && !isAccountSubUserDriver && !isMobileUser && !isAnonymousUser) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.assign_route),
                            R.drawable.ic_assign_route,
                            ROUTE_MENU_ITEM_ASSIGN_ROUTE
                        )
                    )
                }
                if (!DataProvider.getInstance().currentRoute.isCompleted) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.reoptimize),
                            R.drawable.ic_reoptimize,
                            ROUTE_MENU_ITEM_ID_REFRESH
                        )
                    )
                }
                if (DataProvider.getInstance().currentRoute.isCompleted) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.resume_route),
                            R.drawable.ic_resume,
                            POST_MENU_ITEM_ID_RESUME_ROUTE
                        )
                    )
                }

                if (isRouteNotEmpty) {
                    addDivider(popupMenuItems1)
                }

                if (isRouteNotEmpty) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.search_route_with_ellipsis),
                            R.drawable.ic_search,
                            ROUTE_MENU_ITEM_ID_SEARCH
                        )
                    )
                }
                if (isRouteNotEmpty) {
                    addDivider(popupMenuItems1)
                }
                if (isRouteNotEmpty && AccountUtils.isShareRouteAvailable()) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.share_route_with_ellipsis),
                            R.drawable.ic_send_for_execution,
                            ROUTE_MENU_ITEM_ID_SHARE_ROUTE
                        )
                    )
                }
                if (isRouteNotEmpty) {
                    popupMenuItems1.add(
                        PopupMenuItem(
                            MenuItemType.PopupMenuItem,
                            context.getString(R.string.export_route_with_ellipsis),
                            R.drawable.ic_export,
                            ROUTE_MENU_ITEM_EXPORT_ROUTE
                        )
                    )
                }
            }
        }

        // Runs after either layout. Delete needs a user who is not read-only, the lock policy
        // allowing DELETE_ROUTE, and a route with addresses.
        if (!isReadOnlyUser && RouteLockPolicy.allowsRouteAction(RouteBulkAction.DELETE_ROUTE, isLocked)) {
            if (isRouteNotEmpty) {
                addDivider(popupMenuItems1)
            }
            if (isRouteNotEmpty) {
                popupMenuItems1.add(
                    PopupMenuItem(
                        MenuItemType.PopupMenuItem,
                        context.getString(R.string.delete_route_with_ellipsis),
                        R.drawable.ic_delete,
                        ROUTE_MENU_ITEM_ID_DELETE_ROUTE
                    )
                )
            }
        }
        // Each click is first handed to the callback, then the popup is dismissed, so a callback
        // that opens another screen runs while the popup is still up.
        val menuAdapter = PopupMenuAdapter(popupMenuItems1, object : PopupMenuAdapter.PopupItemClickListener {
            override fun itemClicked(item: PopupMenuItem) {
                handleMenuItemClick(callback, item)
                popupMenu.dismiss()
            }
        })

        popupMenu.setAdapter(menuAdapter)
        val listHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        // WRAP_CONTENT lets the list height follow the number of items and dividers.
        popupMenu.height = listHeight

        return popupMenu
    }

    /**
     * Adds a divider only when the list is not empty and its last entry is not already a divider.
     * This keeps dividers from leading the menu or appearing twice in a row.
     */
    private fun addDivider(menuItems: MutableList<PopupMenuItem>) {
        if (menuItems.lastOrNull()?.menuItemType != MenuItemType.PopupDivider) {
            if (menuItems.isNotEmpty())
                menuItems.add(PopupMenuItem(MenuItemType.PopupDivider))
        }
    }

    /**
     * Dispatches by menuItemId alone. An id that matches no constant, such as the default -1 that
     * dividers carry, calls nothing.
     */
    private fun handleMenuItemClick(
        callback: StopScreenPopupMenuCallback,
        menuItem: PopupMenuItem
    ) {
        when (menuItem.menuItemId) {
            POST_MENU_ITEM_ID_NEW_ROUTE_BUTTON -> callback.onNewRouteItemClicked()
            POST_MENU_ITEM_ID_IMPORT_ADDRESSES -> callback.onImportAddressesItemClicked()
            POST_MENU_ITEM_ID_ROUTE_SETTINGS -> callback.onRouteSettingsItemClicked()
            POST_MENU_ITEM_ID_RESUME_ROUTE -> callback.onResumeRouteItemClicked()
            POST_MENU_ITEM_EDIT_ROUTE -> callback.onEditRouteItemClicked()
            ROUTE_MENU_ITEM_EXPORT_ROUTE -> callback.onExportRouteClicked()
            ROUTE_MENU_ITEM_ID_LOAD_MORE -> callback.onLoadMoreClicked()
            ROUTE_MENU_ITEM_ID_REFRESH -> callback.onRefreshRouteClicked()
            ROUTE_MENU_ITEM_ID_SHARE_ROUTE -> callback.onShareRouteClicked()
            ROUTE_MENU_ITEM_ID_REOPTIMIZE -> callback.onReoptimizeClicked()
            ROUTE_MENU_ITEM_ID_SEARCH -> callback.onSearchInRouteClicked()
            ROUTE_MENU_ITEM_DUPLICATE -> callback.onDuplicateRouteClicked()
            ROUTE_MENU_ITEM_ASSIGN_ROUTE -> callback.onAssignRouteToUserClicked()
            ROUTE_MENU_ITEM_ID_DELETE_ROUTE -> callback.onDeleteRouteItemClicked()
            ROUTE_MENU_ITEM_MANAGE_MEMBERS -> callback.onManageMembersItemClicked()
        }
    }

    /**
     * A divider is built with defaults only: an empty title, icon -1 and id -1. Because of that,
     * its id never matches a dispatch constant.
     */
    data class PopupMenuItem(
        val menuItemType: MenuItemType = MenuItemType.PopupMenuItem,
        val menuItemTitle: String = "",
        val menuItemIconResId: Int = -1,
        val menuItemId: Int = -1,
    )

    /**
     * The item type decides both whether addDivider treats an entry as a divider and how the entry
     * is shown.
     */
    enum class MenuItemType {
        PopupMenuItem,
        PopupDivider,
    }

    /**
     * handleMenuItemClick matches these values one by one, so each must stay distinct. Reusing a
     * number would send two items to the same callback.
     */
    private const val POST_MENU_ITEM_ID_NEW_ROUTE_BUTTON = 10
    private const val POST_MENU_ITEM_ID_IMPORT_ADDRESSES = 11
    private const val POST_MENU_ITEM_ID_ROUTE_SETTINGS = 1
    private const val POST_MENU_ITEM_ID_RESUME_ROUTE = 35
    private const val POST_MENU_ITEM_EDIT_ROUTE = 16
    private const val ROUTE_MENU_ITEM_EXPORT_ROUTE = 18
    private const val ROUTE_MENU_ITEM_DUPLICATE = 17
    private const val ROUTE_MENU_ITEM_ID_LOAD_MORE = 34
    private const val ROUTE_MENU_ITEM_ID_REFRESH = 14
    private const val ROUTE_MENU_ITEM_ID_SHARE_ROUTE = 0
    private const val ROUTE_MENU_ITEM_ID_REOPTIMIZE = 36
    private const val ROUTE_MENU_ITEM_ID_SEARCH = 30
    private const val ROUTE_MENU_ITEM_ASSIGN_ROUTE = 32
    private const val ROUTE_MENU_ITEM_ID_DELETE_ROUTE = 31
    private const val ROUTE_MENU_ITEM_MANAGE_MEMBERS = 37
}
