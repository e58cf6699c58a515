package com.velteza.alvevik.retrofit.model

import fieldnames.ApiField

/**
 * Same single-field shape as AddBarcodeStatus; the flag is read from the "status" key.
 */
data class AdditionalStatus(@ApiField("status")val status: Boolean)
