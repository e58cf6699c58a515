/*
 * Declares suspending calls that mark a notification as opened or as received for a given app,
 * subscription and device type.
 */
package app.notifications

import com.onesignal.common.exceptions.BackendException
import com.onesignal.core.internal.device.IDeviceService.DeviceType
import org.json.JSONException

interface NotificationService {
    @Throws(BackendException::class)
    suspend fun updateNotificationAsOpened(
        appId: String,
        notificationId: String,
        subscriptionId: String,
        deviceType: DeviceType
    )
    /**
     * Unlike the opened call, this one may also throw JSONException.
     */
    @Throws(BackendException::class, JSONException::class)
    suspend fun updateNotificationAsReceived(
        appId: String,
        notificationId: String,
        subscriptionId: String,
        deviceType: DeviceType
    )
}
