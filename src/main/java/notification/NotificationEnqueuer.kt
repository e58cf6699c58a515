/*
 * Contract for starting work on a notification, given its identifiers, JSON payload, timestamp and
 * restore and priority flags, returning a Boolean.
 */
package notification

import android.content.Context

import org.json.JSONObject

interface NotificationEnqueuer {
    fun beginEnqueueingWork(
        context: Context,
        osNotificationId: String,
        androidNotificationId: Int,
        jsonPayload: JSONObject,
        timestamp: Long,
        isRestoring: Boolean,
        isHighPriority: Boolean
    ): Boolean
}
