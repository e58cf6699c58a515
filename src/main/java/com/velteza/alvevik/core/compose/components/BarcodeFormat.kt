package com.velteza.alvevik.core.compose.components

/**
 * UNKNOWN stands for any format outside this list, so callers must handle it rather than assume a
 * concrete format.
 */
enum class BarcodeFormat {
    /** QR Code 2D barcode format  */
    QR_CODE,

    /** Data Matrix 2D barcode format  */
    DATA_MATRIX,

    /** PDF417 format  */
    PDF417,

    /** CODE 39 1D format  */
    CODE_39,

    /** CODE 93 1D format  */
    CODE_93,

    /** CODE 128 1D format  */
    CODE_128,

    /** CodaBar 1D format  */
    CODABAR,

    /** Interleaved Two of Five 1D format  */
    ITF,

    /** AZTEC 2D format  */
    AZTEC,

    /** UPC-A format  */
    UPC_A,

    /** EAN-8 format  */
    EAN_8,

    /** Unknown barcode format  */
    UNKNOWN
}
