/*
 * Fixed list of bulk operations on an address, handed out as sets by AddressBulkActionsSnapshot.
 */
package com.velteza.alvevik.feature.route.api.address

enum class AddressBulkAction {
    SET_AS_DEPOT,
    EDIT,
    NAVIGATE,
    ARRIVED,
    UNMARK_ARRIVED,
    SHARE_ARRIVAL_TIME,
    CALL_CUSTOMER,
    OPEN_NOTES,
    SCAN_BARCODE,
    MARK_AS_COMPLETED,
    MARK_AS_FAILED,
    MARK_AS_SKIPPED,
    CLEAR_STATUS,
    DELETE,
}
