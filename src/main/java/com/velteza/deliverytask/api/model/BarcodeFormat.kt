/*
 * Lists barcode formats, serializable with kotlinx.serialization, plus an UNKNOWN constant.
 */
package com.velteza.deliverytask.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class BarcodeFormat {
    QR_CODE,
    DATA_MATRIX,
    PDF417,
    CODE_39,
    CODE_93,
    CODE_128,
    CODABAR,
    ITF,
    AZTEC,
    UPC_A,
    EAN_8,
    UNKNOWN
}
