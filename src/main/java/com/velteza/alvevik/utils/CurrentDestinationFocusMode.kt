/*
 * Decides when a driver sub-user sees only the addresses up to the current destination of a
 * started, paused or planned route. The current destination is the first unprocessed address after
 * index 0. isHidden hides each later address that is neither a depot nor processed, and only while
 * isActive holds.
 */
package com.velteza.alvevik.utils

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route
import kotlin.jvm.JvmStatic

internal object CurrentDestinationFocusMode {

    @JvmStatic
    fun isActive(route: Route?): Boolean {
        return AccountUtils.isCurrentDestinationFocusModeEnabled()
            && AccountUtils.isAccountSubUserDriver()
            && route != null
            && (route.isStarted || route.isPaused || route.isPlanned)
            && !route.isCompleted
    }

    @JvmStatic
    fun isProcessed(address: Address?): Boolean {
        if (address == null) {
            return false
        }
        return address.additionalStatus != Address.AdditionalStatus.EMPTY
    }

    /**
     * Index 0 is never returned. For example, statuses [any, non-EMPTY, EMPTY, EMPTY] give 2, and
     * -1 means there is no match or the list is null or empty.
     */
    @JvmStatic
    fun findCurrentDestinationPosition(addresses: List<Address>?): Int {
        if (!addresses.isNullOrEmpty()) {
            // The first address is skipped.
            for (i in 1 until addresses.size) {
                if (!isProcessed(addresses[i])) {
                    return i
                }
            }
        }
        return -1
    }

    @JvmStatic
    fun isHidden(route: Route?, address: Address?, position: Int, currentDestinationPosition: Int): Boolean {
        return isActive(route)
            && address != null
            && currentDestinationPosition >= 0
            && position > currentDestinationPosition
            && !address.isDepot
            && !isProcessed(address)
    }
}
