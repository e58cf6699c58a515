/*
 * Holds one internal string constant shared across this module.
 */
package com.velteza.multipackagedelivery.utils

internal const val ERP_TAG = "ErpDelivery"
