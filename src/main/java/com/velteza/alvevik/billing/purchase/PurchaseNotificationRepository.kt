package com.velteza.alvevik.billing.purchase

/**
 * Notifies the backend about a purchase described by [PurchaseNotificationData].
 */
interface PurchaseNotificationRepository {

    /**
     * Backend rejections and transport errors come back as a failed Result.
     */
    suspend fun sendPurchaseNotification(data: PurchaseNotificationData): Result<Unit>
}
