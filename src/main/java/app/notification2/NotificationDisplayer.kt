package app.notification2

import app.notification.NotificationJob

interface NotificationDisplayer {

    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun displayNotification(notificationJob: NotificationJob): Boolean
}
