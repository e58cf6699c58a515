/*
 * Splits address bulk actions into menu groups. STATUS holds the four status-changing actions, and
 * OTHERS, with an empty set, takes every action no group lists.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.address.AddressBulkAction

enum class RouteDestinationBulkActionUiGroup(
    val actions: Set<AddressBulkAction>,
) {
    STATUS(
        setOf(
            AddressBulkAction.MARK_AS_COMPLETED,
            AddressBulkAction.MARK_AS_FAILED,
            AddressBulkAction.MARK_AS_SKIPPED,
            AddressBulkAction.CLEAR_STATUS,
        ),
    ),
    OTHERS(emptySet()),
}
