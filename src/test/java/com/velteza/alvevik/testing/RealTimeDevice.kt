package com.velteza.alvevik.testing

import android.content.Context
import com.velteza.alvevik.services.pusher_notification.PusherNotificationHandler
import com.velteza.alvevik.utils.Settings
import com.velteza.standin.server.StandInServer

/**
 * Real-time events on a signed-in device: the app keeps the update channel its sign-in answered and
 * its signed-in state (SignedInStandIn signs in past the app's storage of them), and, as in a new process, has made no
 * connection to the service yet (the handler allows one each ten seconds, process-wide).
 */
object RealTimeDevice {

    fun on(app: Context, memberId: Long) {
        Settings(app, "settingsUserAccount").putString("KEY_USER_UPDATE_CHANNEL_NAME", channel(memberId))
        Settings(app, "settingsUserAccount").putBoolean("keyUserAccountLoginStatus", true)
        PusherNotificationHandler::class.java.getDeclaredField("lastConnectionAttemptTimestamp").apply { isAccessible = true }.setLong(null, 0)
    }

    /** The update channel the server stand-in answers at sign-in. */
    fun channel(memberId: Long) = "member-$memberId"

    /** Settles until the app has subscribed to its update channel on the server's real-time service. */
    fun subscribed(server: StandInServer, memberId: Long): Boolean {
        var waited = 0
        while (!server.pusher().hasSubscribers(channel(memberId)) && waited < 60) { Screen.settle(250); waited++ }
        return server.pusher().hasSubscribers(channel(memberId))
    }
}
