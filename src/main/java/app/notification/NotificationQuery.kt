/*
 * Supplies a builder holding the condition that selects recent, never-interacted notifications.
 */
package app.notification

interface NotificationQuery {
    fun recentUninteractedWithNotificationsWhere(): StringBuilder
}
