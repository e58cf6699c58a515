package app.notifications2

/**
 * Interface for a class that stores receipts locally.
 */
interface ReceiptQueue {
    /**
     * Enqueues a new receive receipt.
     */
    fun enqueueReceiveReceipt(notificationId: String)
}
