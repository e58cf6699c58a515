/*
 * Enumerates twelve named actions, with no values or behaviour attached to any of them.
 */
package com.velteza.alvevik.adapters

enum class Actions {
    EDIT,
    SET_AS_DEPOT,
    MAKE_FIRST,
    MAKE_LAST,
    MOVE_TO_SEQUENCE,
    DELETE,
    NAVIGATE,
    STOP_INFO,
    SHARE_ETA,
    NOTES,
    CLEAR_STATUS,
    SCAN_BARCODE
}
