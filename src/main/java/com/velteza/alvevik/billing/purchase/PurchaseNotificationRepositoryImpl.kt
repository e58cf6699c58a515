/*
 * Posts a purchase notification to the backend on the IO dispatcher and turns the outcome into a
 * Result. The call combines the purchase data with device info that is read on every call. A
 * response whose status is false becomes a failure carrying the server's error text. Other
 * exceptions also become failures, while cancellation is rethrown.
 */
package com.velteza.alvevik.billing.purchase

import com.velteza.alvevik.billing.purchase.network.PurchaseNotificationApi
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Default [PurchaseNotificationRepository] backed by [PurchaseNotificationApi].
 */
class PurchaseNotificationRepositoryImpl @Inject constructor(
    private val api: PurchaseNotificationApi,
    private val deviceInfoProvider: PurchaseNotificationDeviceInfoProvider,
) : PurchaseNotificationRepository {

    override suspend fun sendPurchaseNotification(data: PurchaseNotificationData): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Device info is read inside the try, so a provider that throws yields a failure
                // result instead of crashing the caller.
                val deviceInfo = deviceInfoProvider.deviceInfo
                Timber.tag(TAG).d(
                    "POST /license -> device_id=%s, subscription_name=%s, order_id=%s",
                    deviceInfo.deviceId,
                    data.subscriptionTerm,
                    data.purchaseOrderId,
                )

                val response = api.reportSuccessfulSubscription(
                    data.subscriptionTerm,
                    deviceInfo.deviceEmail,
                    deviceInfo.deviceId,
                    deviceInfo.deviceType,
                    data.purchaseToken,
                    data.purchasePayload.orEmpty(),
                    data.purchaseOrderId,
                    data.purchaseAutoRenewing,
                    FORMAT_JSON,
                )

                Timber.tag(TAG).d("POST /license <- status=%b, error=%s", response.status, response.error)

                // The thrown exception is caught below, so a rejected notification is logged and
                // returned like any other error.
                if (!response.status) {
                    throw PurchaseNotificationException(response.error)
                }
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being reported as
                // a failed notification.
                throw e
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "Purchase notification failed")
                Result.failure(e)
            }
        }
    companion object {
        private const val TAG = "R4MBillingClient"
        private const val FORMAT_JSON = "json"
    }

    private class PurchaseNotificationException(
        message: String?,
    ) : RuntimeException(message)
}
