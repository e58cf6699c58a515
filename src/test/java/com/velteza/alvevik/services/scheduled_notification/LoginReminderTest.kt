/*
 * Sends the store's install-referrer broadcast to the app and checks that exactly one job is then
 * pending with a one-day minimum latency. It then runs that job at once and reads the notification
 * it posted. The main looper is settled after the broadcast and after the job, so their work has
 * run before each check.
 */
package com.velteza.alvevik.services.scheduled_notification

import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The install broadcast schedules the sign-in reminder; when its day has passed it is shown. */
@RunWith(RobolectricTestRunner::class)
class LoginReminderTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideSingletons() {
        // Runs after every test, pass or fail, so the next test starts from the state
        // BackgroundJobs resets to rather than this one's leftovers.
        BackgroundJobs.reset(app)
    }

    @Test
    fun installWithoutSignInShowsTheSignInReminderADayLater() {
        // setPackage makes the broadcast explicit to this app.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=store"))
        Screen.settle(500)
        // single() fails on zero or on several pending jobs; 86,400,000 ms is 24 × 60 × 60 × 1000,
        // one day.
        assertEquals(86_400_000L, app.jobScheduler.allPendingJobs.single().minLatencyMillis)

        // Runs the job now instead of waiting out its latency.
        BackgroundJobs.runPendingJob(app, LoginNotificationJobService::class.java)
        Screen.settle(500)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(190)
        // The content text, not the title, is compared with the string resource.
        assertEquals(app.getString(com.velteza.alvevik.R.string.optimizer_not_logged_in_notification_intent_title),
            shadowOf(shown).contentText.toString())
    }
}
