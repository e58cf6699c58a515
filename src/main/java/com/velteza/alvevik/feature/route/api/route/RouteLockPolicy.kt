package com.velteza.alvevik.feature.route.api.route

import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import kotlin.jvm.JvmStatic

/**
 * Decides which route and address actions are blocked while a route is locked.
 *
 * Routing actions blocked while locked: route settings, re-optimize, assign user/vehicle,
 * manage members, delete route, edit route, add a stop, and import addresses.
 *
 * Address actions blocked while locked: edit, delete, set-as-depot.
 */
object RouteLockPolicy {

    /**
     * An unlocked route allows every action. A locked route refuses only the actions in this set,
     * so SHARE_ROUTE, EXPORT_ROUTE and FINISH_ROUTE stay available. A new RouteBulkAction stays
     * allowed on locked routes unless it is added here.
     */
    val LOCKED_ROUTE_ACTIONS = setOf(
        RouteBulkAction.ROUTE_SETTINGS,
        RouteBulkAction.REOPTIMIZE_ROUTE,
        RouteBulkAction.ASSIGN_USER,
        RouteBulkAction.ASSIGN_VEHICLE,
        RouteBulkAction.MANAGE_MEMBERS,
        RouteBulkAction.DELETE_ROUTE,
        RouteBulkAction.EDIT_ROUTE,
        RouteBulkAction.ADD_NEW_STOP,
        RouteBulkAction.IMPORT_ADDRESSES,
    )

    /**
     * Address actions follow the same rule: only these three are refused, and only while the route
     * is locked.
     */
    val LOCKED_ADDRESS_ACTIONS = setOf(
        AddressBulkAction.EDIT,
        AddressBulkAction.DELETE,
        AddressBulkAction.SET_AS_DEPOT,
    )

    /** Whether [action] is allowed for a route whose lock state is [isRouteLocked]. */
    @JvmStatic
    fun allowsRouteAction(action: RouteBulkAction, isRouteLocked: Boolean): Boolean =
        !isRouteLocked || action !in LOCKED_ROUTE_ACTIONS

    /** Whether the address [action] is allowed for a route whose lock state is [isRouteLocked]. */
    @JvmStatic
    fun allowsAddressAction(action: AddressBulkAction, isRouteLocked: Boolean): Boolean =
        !isRouteLocked || action !in LOCKED_ADDRESS_ACTIONS

    /** Whether the route can enter edit mode. A locked route cannot. */
    @JvmStatic
    fun allowsEnteringEditMode(isRouteLocked: Boolean): Boolean = !isRouteLocked

    /**
     * Whether the route should be forced out of edit mode: only when it is locked while
     * still being edited.
     */
    @JvmStatic
    fun shouldLeaveEditMode(isRouteLocked: Boolean, isInEditMode: Boolean): Boolean =
        isRouteLocked && isInEditMode

}
