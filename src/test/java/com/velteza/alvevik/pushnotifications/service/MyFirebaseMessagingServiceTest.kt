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
}
