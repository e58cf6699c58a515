/*
 * An unbound service that moves itself into the foreground or out of it, depending on the action
 * of the start intent. onCreate registers the notification channel before any onStartCommand, so
 * the channelId used by the notification already exists. The start action posts an ongoing
 * notification that opens NavigationActivity. The stop action removes that notification and ends
 * the service.
 */
package com.velteza.navigation.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity

class ForegroundService : Service() {

    /**
     * Passed to startForeground, which rejects an id of 0.
     */
    private val notificationId = 101
    private val channelId = "Channel"

    private fun createChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            channelId,
            "Foreground Service",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "Channel for foreground service"
        notificationManager.createNotificationChannel(channel)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        createChannel(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when {
            // A null intent throws here. Any action other than the start and stop actions falls
            // through and does nothing.
            intent!!.action.equals("com.velteza.alvevik.action.start") -> {
                Log.d("AppDebug", "onStartCommand: service is running correctly")
                val notificationIntent =
                    Intent(this@ForegroundService, NavigationActivity::class.java)
                notificationIntent.action = Intent.ACTION_MAIN
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Request code 0. FLAG_IMMUTABLE is required for PendingIntents on newer Android
                // versions.
                val pendingIntent = PendingIntent.getActivity(
                    this@ForegroundService,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
                )

                val notification =
                    NotificationCompat.Builder(this.applicationContext, channelId)
                        .setSmallIcon(applicationInfo.icon)
                        .setContentTitle("Navigation")
                        .setContentText("Navigation is working in the background")
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .build()
                // Must follow a start request promptly once the service is started as a foreground
                // service.
                startForeground(notificationId, notification)
            }

            intent.action.equals("com.velteza.alvevik.action.stop") -> {

                Log.d(TAG, "onStartCommand: Stop Action Is working now")
                // true removes the ongoing notification. stopSelf then ends the service itself.
                stopForeground(true)
                stopSelf()
            }


        }

        // Once killed, the system does not recreate the service on its own.
        return START_NOT_STICKY
    }
}
