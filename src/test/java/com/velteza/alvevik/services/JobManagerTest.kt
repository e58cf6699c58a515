/*
 * Schedules the inbound scan job and then the geofence job through JobManager, each 60 s ahead,
 * and checks that the job scheduler still holds both. A job scheduled under an id already pending
 * replaces that job, so the test passes only while the two use different ids. The after-hook
 * cancels every job and releases Koin and WorkManager's delegate, which outlive a test in the
 * process.
 */
package com.velteza.alvevik.services

import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.barcodescanner.PendingInboundScanService
import com.velteza.alvevik.services.geofence.SendGeofenceEventService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The job ids JobManager schedules under: each job keeps its own pending slot. */
@RunWith(RobolectricTestRunner::class)
class JobManagerTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideSingletons() {
        app.jobScheduler.cancelAll()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun geofenceJobLeavesThePendingInboundScanJobInPlace() {
        JobManager.startInboundScanJobService(60_000L)
        JobManager.startSendGeofenceJobService(60_000L)

        // Compared as a set of service class names, so the order the scheduler lists its jobs in
        // does not matter.
        val pending = app.jobScheduler.allPendingJobs.map { it.service.className }.toSet()
        assertEquals(setOf(PendingInboundScanService::class.java.name, SendGeofenceEventService::class.java.name), pending)
    }
}
