/*
 * Holds the device email, id and type as three non-null strings.
 */
package com.velteza.alvevik.billing.purchase.data

data class PurchaseNotificationDeviceInfo(
    val deviceEmail: String,
    val deviceId: String,
    val deviceType: String,
)
