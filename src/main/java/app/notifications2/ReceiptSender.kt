package app.notifications2

import org.json.JSONException

/**
 * Sends a receive receipt.
 */
interface ReceiptSender {
    /**
     * Send a receive receipt.
     */
    @Throws(JSONException::class)
    suspend fun sendReceiveReceipt(appId: String, subscriptionId: String, notificationId: String)
}
