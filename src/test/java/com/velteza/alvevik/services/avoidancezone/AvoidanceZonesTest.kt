package com.velteza.alvevik.services.avoidancezone

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.current_location.ForegroundLocationService
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Avoidance zones: the location service's fix starts the zones job, which fetches the account's zones around it. */
@RunWith(RobolectricTestRunner::class)
class AvoidanceZonesTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
        // Clears VLLocationManager's private static "instance" by reflection, so the next test's
        // createInstance builds a new manager for its own context and fix.
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun addZone(name: String, lat: Double, lng: Double) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/avoidance_zones.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"territory_name":"$name","territory":{"type":"circle","data":["$lat,$lng","100"]}}""".toRequestBody("application/json".toMediaType()))
            .build()
        // The response is closed unread: only the zone the server stores matters here.
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    @Test
    fun theTrackedLocationFetchesTheZonesAroundIt() {
        addZone("School street", 40.731, -73.991)
        // The fix below is about 0.001° from the first zone but about 0.77° of latitude from this
        // one, so only "School street" is expected back.
        addZone("Far away", 41.5, -73.0)
        // The host's part: location permission and a GPS fix; the account tracks the driver every second.
        BackgroundJobs.connected(app, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.73, -73.99)
        // Reset again right before createInstance, so the manager is built after the permission
        // and the fix are in place.
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VLLocationManager.createInstance(app)
        Settings(app, "settingsUserAccount").putInt("keyUserAccountLocationTrackingPeriod", 1)

        // A business plan tracks its drivers; the app learns the plan when the main screen starts.
        standIn.server.store().grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86400)
        Screen.online(app)
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(3000)
        ForegroundLocationService.startLocationUpdates(main.get())
        // Drains Robolectric's queue of started-service intents and keeps the last one aimed at
        // ForegroundLocationService; last throws if none was started, which fails the test here.
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == ForegroundLocationService::class.java.name }
        // Builds the service from that exact intent and delivers create and a start command (flags
        // 0, start id 1) as the system would.
        val service = Robolectric.buildService(ForegroundLocationService::class.java, started).create().startCommand(0, 1)
        // A lambda, so settleUntil can re-check the scheduler's pending jobs on each pass.
        val pending = { app.jobScheduler.allPendingJobs.any { it.service.className == AvoidanceZoneService::class.java.name } }
        assertTrue(BackgroundJobs.settleUntil(done = pending))
        BackgroundJobs.runPendingJob(app, AvoidanceZoneService::class.java)
        val names = { AvoidanceZoneService.getAvoidanceZones().map { it.territoryName } }
        // The failure message is the list of names actually fetched.
        assertTrue(names().toString(), BackgroundJobs.settleUntil { names() == listOf("School street") })
        service.destroy()
        BackgroundJobs.close(main)
    }
}
