package com.velteza.alvevik.pushnotifications.service

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.iid.FirebaseInstanceIdReceiver
import com.google.firebase.messaging.RemoteMessage
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.DevicePlayServices
import com.velteza.alvevik.testing.DevicePushRegistration
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.SignInDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** Push: the device's registration token reaches the server, and the messages the system delivers reach the app. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @Test
    fun onADeviceWithoutPlayServicesTheTokenSyncEndsAndMessagesWaitForAConfirmedRegistration() {
        // The test Application's device has Play services; this one has none.
        shadowOf(app.packageManager).deletePackage("com.google.android.gms")
        val standIn = SignedInStandIn(app)
        try {
            BackgroundJobs.connected(app, true)
            val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

            service.onNewToken("device-token")
            BackgroundJobs.reportNetwork(app)
            val sync = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("push-token-sync").get().single() }
            assertTrue(BackgroundJobs.settleUntil { sync().state.isFinished })
            assertEquals(WorkInfo.State.FAILED to 1, sync().state to sync().runAttemptCount)

            service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m1")
                .addData("voice_notification", """{"enabled":true,"translated":"Route changed"}""").build())
            assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        } finally {
            standIn.close()
            BackgroundJobs.reset(app)
        }
    }

    /** A push message as Play services hands it to the app's receiver (a high-priority one starts the messaging service). */
    private fun deliver(messageId: String, voiceNotification: String) {
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            .setComponent(ComponentName(app, FirebaseInstanceIdReceiver::class.java))
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", "sender").putExtra("google.message_id", messageId)
            .putExtra("voice_notification", voiceNotification)
        app.sendBroadcast(message)
        // The system starts the service the receiver asked for. The library also binds to Play
        // services (it acknowledges each message there), and the host lists those binds among the
        // started services: they are passed over.
        var started: Intent? = null
        assertTrue(BackgroundJobs.settleUntil {
            while (started == null) started = (shadowOf(app).nextStartedService ?: break).takeIf { it.`package` == app.packageName }
            started != null
        })
        Robolectric.buildService(MyFirebaseMessagingService::class.java, started).create().startCommand(0, 1)
        Screen.settle(2000)
    }

    @Test
    fun onADeviceWithPlayServicesSigningInRegistersItsTokenAndEachPushReachesTheAppOnce() {
        DevicePlayServices.installed = true
        val device = SignInDevice(app)
        try {
            device.server.store().addMember("driver@example.com", "password", "Demo", "Driver")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
            assertEquals(MainTabActivity::class.java.name, device.signIn(launcher, "driver@example.com", "password")!!.component!!.className)

            // The sign-in syncs the token of the device's registration with the server.
            BackgroundJobs.reportNetwork(app)
            assertTrue(BackgroundJobs.settleUntil { device.server.store().pushToken("driver@example.com") != null })
            assertEquals(DevicePushRegistration.token(), device.server.store().pushToken("driver@example.com"))

            deliver("m1", """{"enabled":true,"translated":"Route changed"}""")
            // The device's speech engine, once bound, reports itself ready.
            val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            speech.onInitListener.onInit(TextToSpeech.SUCCESS)
            assertEquals("Route changed", speech.lastSpokenText)
            assertEquals(1, speech.spokenTextList.size)

            // The same message again, and one whose body can't be read: neither is spoken.
            deliver("m1", """{"enabled":true,"translated":"Route changed"}""")
            deliver("m2", """{"enabled":true,"translated":""")
            assertEquals(listOf("Route changed"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList)
        } finally {
            DevicePlayServices.installed = false
            device.close()
            BackgroundJobs.reset(app)
        }
    }
}
