package com.velteza.alvevik.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.velteza.alvevik.R

/**
 * Notifications of the app's own foreground services.
 */
object NotificationHelper {

    private const val LOCATION_CHANNEL_ID = "LOCATION_TRACKING_CHANNEL_ID"

    /**
     * The ongoing notification the location service shows while it shares the device position.
     * Low importance, so it stays in the shade without sound.
     */
    @JvmStatic
    fun getLocationNotification(context: Context): Notification {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(
                LOCATION_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW,
            )
        )
        return NotificationCompat.Builder(context, LOCATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.app_icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }
}
