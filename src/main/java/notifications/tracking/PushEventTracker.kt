package notifications.tracking

/**
 * Received and opened events carry the notification id and campaign; influenced opens carry
 * neither.
 */
interface PushEventTracker {
    /**
     * Track a push notification received event.
     */
    fun trackReceivedEvent(notificationId: String, campaign: String)

    /**
     * Track a push notification opened event.
     */
    fun trackOpenedEvent(notificationId: String, campaign: String)

    /**
     * Track an influenced open event.
     */
    fun trackInfluenceOpenEvent()
}
