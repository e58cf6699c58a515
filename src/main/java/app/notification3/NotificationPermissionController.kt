package app.notification3

import com.onesignal.common.events.IEventNotifier

/**
 * Listeners subscribe through the inherited event notifier, and prompt is a suspending call that
 * returns a Boolean.
 */
interface NotificationPermissionController: IEventNotifier<NotificationPermissionListener> {
    /**
     * Whether or not the permission can be requested.
     */
    val canRequestPermission: Boolean

    /**
     * Prompts the user for permission to receive push notifications.
     *
     * @param fallbackToSettings Whether the user may be sent to the application settings page.
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    suspend fun prompt(fallbackToSettings: Boolean): Boolean
}
