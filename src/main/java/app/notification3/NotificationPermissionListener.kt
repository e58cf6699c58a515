/*
 * Callback contract that reports the new notification permission state whenever it changes.
 */
package app.notification3

interface NotificationPermissionListener {
    fun onNotificationPermissionChanged(enabled: Boolean)
}
