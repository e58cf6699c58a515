/*
 * Suspending contract that shows one OneSignal notification job, returning a Boolean.
 */
package app.notification2

import com.onesignal.notifications.internal.common.NotificationGenerationJob

interface NotificationDisplayer {

    suspend fun displayNotification(notificationJob: NotificationGenerationJob): Boolean
}
