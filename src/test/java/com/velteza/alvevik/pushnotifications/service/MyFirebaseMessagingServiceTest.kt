package com.velteza.alvevik.pushnotifications.service

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.SignedInStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTextToSpeech

/** Push on a device whose Play services cannot register it. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
    }

    @Test
    fun tokenSyncEndsAndMessagesWaitForAConfirmedRegistration() {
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
    }
}
