package com.velteza.alvevik.retrofit.model

import fieldnames.ApiField

/**
 * Same single-field shape as AdditionalStatus; the flag is read from the "status" key.
 */
data class AddBarcodeStatus(@ApiField("status")val status: Boolean)
