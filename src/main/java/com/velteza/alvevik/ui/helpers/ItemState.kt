package com.velteza.alvevik.ui.helpers

/**
 * Scan state of an item.
 */
enum class ItemState {
    TO_SCAN,         // Not yet scanned
    SCANNED,         // Successfully scanned
    /**
     * Items carrying no barcode to scan.
     */
    NO_BARCODE,
    NO_BARCODE_SELECTED
}
