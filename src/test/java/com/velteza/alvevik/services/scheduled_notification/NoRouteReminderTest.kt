package com.velteza.alvevik.services.scheduled_notification

import android.app.Activity
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.SignInDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The server's client notifications, loaded at the app's start, schedule the reminder for an account that plans no route. */
@RunWith(RobolectricTestRunner::class)
class NoRouteReminderTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * Its server's store holds the account the test signs in with; it is closed after each test.
     */
    private val device = SignInDevice(app)

    private var auth: ActivityController<out Activity>? = null

    @After
    fun release() {
        // The sign-in screen's window would stay over the next tests' screens.
        auth?.let { runCatching { BackgroundJobs.close(it) } }
        device.close()
        BackgroundJobs.reset(app)
    }

    @Test
    fun aFreeDriverWhoPlansNoRouteIsRemindedADayAfterSigningIn() {
        device.server.store().addMember("driver@example.com", "password", "Demo", "Driver")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity class comes from the manifest's launch intent, so the test starts the first
        // screen a user would see.
        auth = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
        assertNotNull(device.signIn(auth!!.get(), "driver@example.com", "password"))

        // Other jobs may be pending after sign-in; the predicate picks the one whose service is
        // the no-route job, and single fails if that is not exactly one.
        val reminder = app.jobScheduler.allPendingJobs.single { it.service.className == NoRouteCreatedJobService::class.java.name }
        assertEquals(86_400_000L, reminder.minLatencyMillis)
        BackgroundJobs.runPendingJob(app, NoRouteCreatedJobService::class.java)

        // The notification is looked up by the first of JobManager's no-route notification ids.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(JobManager.NO_ROUTE_CREATED_NOTIFICATION_IDS[0])
        assertEquals(app.getString(R.string.optimizer_not_optimized_notification_intent_title), shadowOf(shown).contentTitle.toString())
    }
}
