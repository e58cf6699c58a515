/*
 * Suspending contract to process one notification's nullable JSON payload with its id, restore
 * flag and timestamp.
 */
package notification

import android.content.Context

import org.json.JSONObject

interface NotificationProcessor {
    suspend fun processNotificationData(
        context: Context,
        androidNotificationId: Int,
        jsonPayload: JSONObject?,
        isRestoring: Boolean,
        timestamp: Long
    )
}
