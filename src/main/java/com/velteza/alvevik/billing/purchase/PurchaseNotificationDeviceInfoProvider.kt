package com.velteza.alvevik.billing.purchase

import com.velteza.alvevik.billing.purchase.data.PurchaseNotificationDeviceInfo

/**
 * Provider that exposes current device information required for purchase notifications.
 */
interface PurchaseNotificationDeviceInfoProvider {
    /**
     * Read once per send, so the values reflect the device at that moment.
     */
    val deviceInfo: PurchaseNotificationDeviceInfo
}
