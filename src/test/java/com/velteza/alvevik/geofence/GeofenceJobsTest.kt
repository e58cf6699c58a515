package com.velteza.alvevik.geofence

import android.Manifest
import android.app.AlarmManager
import android.location.Location
import android.location.LocationManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.current_location.ForegroundLocationService
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.SignInDevice
import com.velteza.alvevik.utils.location.VLLocationManager
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** Auto arrive/depart: on an account with geofences, the driver's device entering and leaving a stop's geofence marks the stop and reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GeofenceJobsTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val device = SignInDevice(app)
    /**
     * Remembers the route DataProvider held before the test so release() can put it back.
     */
    private val routeFound = DataProvider.getInstance().currentRoute
    /**
     * Returns a function that restores the route view setting, called at the end of release().
     */
    private val restoreRouteView = BackgroundJobs.keepRouteView(app)
    private var main: ActivityController<MainTabActivity>? = null
    private var tracking: ServiceController<ForegroundLocationService>? = null
    /**
     * Each fix moves this clock on by 30 s, so fixes stay in time order.
     */
    private var fixTime = System.currentTimeMillis()

    @After
    fun release() {
        // The service and activity go first, then the device and its server; pending HTTP calls
        // are cancelled before the shared state is cleared.
        tracking?.destroy()
        main?.let { BackgroundJobs.close(it) }
        device.close()
        OkHttpClientProvider.get().dispatcher.cancelAll()
        // Clears the static LocalBroadcastManager so the next test's application gets a fresh one.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The same for the app's location manager singleton, which would otherwise outlive this
        // application.
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BackgroundJobs.forgetStopStates()
        BackgroundJobs.reset(app)
        DataProvider.getInstance().currentRoute = routeFound ?: Route()
        restoreRouteView()
        // Preference file names are used exactly as the app spells them.
        for (name in listOf("settingsUserAccount", "settingsUserPreferences", "geofencePrefrerences", "geofenceEnteredTimestampPreferences")) {
            app.getSharedPreferences(name, 0).edit().clear().commit()
        }
    }

    /**
     * Talks to the device's server on port 8080 with the token the sign-in stored, so it works
     * only after signIn.
     */
    private fun callServer(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:8080/$path").header("Authorization", "Bearer " + AuthToken.get())
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // Returns the raw body text and fails if there is none.
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    /** The host's part: the device's GPS reports a fix, half a minute after the one before, as a moving device does. */
    private fun gpsFix(latitude: Double, longitude: Double) {
        // Advances by 30 s, so two fixes inside a circle already span far more than a one-second
        // stay.
        fixTime += 30_000
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            // elapsedRealtimeNanos is the same clock in nanoseconds, e.g. 30_000 ms gives 3 ×
            // 10^10 ns.
            it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f; it.time = fixTime; it.elapsedRealtimeNanos = fixTime * 1_000_000
        })
        // Gives the service and background jobs 1.5 s to react to the fix.
        Screen.settle(1500)
    }

    @Test
    fun enteringAndLeavingAStopsGeofenceMarksItArrivedAndDeparted() {
        // The account: a business plan, 100 m circles around its stops (a second on site counts), and geofence arrivals and departures switched on.
        val store = device.server.store()
        store.addMember("driver@example.com", "password", "Demo", "Driver")
        // The subscription runs 30 × 86_400 = 2,592,000 s from now.
        store.grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86_400)
        store.setGeofence("driver@example.com", "circle", 100, 1)
        // The host's part: location permission and the GPS, the driver at the depot.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Sets a first GPS fix at the depot before the app starts.
        BackgroundJobs.gpsFix(app, 40.71, -74.0)
        // Turned off so the route opens on the classic stops screen, where Start route is tapped.
        app.settingsApi.setImmersiveRouteViewEnabled(false)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Launches whatever activity the app declares as its launcher, read from the launch
        // intent.
        val auth = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        // Returns the intent that opens the main screen, and !! fails the test if the sign-in does
        // not succeed.
        val opened = device.signIn(auth, "driver@example.com", "password")!!
        // Turns on both server-side and client-side geofence triggers, for arrival and for
        // departure.
        for (key in listOf("TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE", "TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE",
                "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE", "TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE")) {
            callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"$key","config_value":"true"}""")
        }
        // Creates a route for today at 43200 s, noon, with the depot first and North stop at
        // 40.73, -73.99.
        val created = callServer("POST", "api.v4/routes/create-raw.php",
            """{"parameters":{"route_name":"Geofenced route","route_date":"${LocalDate.now()}","route_time":43200},""" +
                """"addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"North stop","lat":40.73,"lng":-73.99}]}""")
        val route = JsonParser.parseString(created).asJsonObject
        val routeId = route["route_id"].asString
        // Index 1 picks North stop, since index 0 is the depot.
        val stopId = route["addresses"].asJsonArray[1].asJsonObject["route_destination_id"].asLong

        // The driver opens the route from the route list and starts it on its stops screen.
        main = Robolectric.buildActivity(MainTabActivity::class.java, opened).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), Screen.waitForLaidOut(activity, "Geofenced route"))
        // Extra settle time so the route list finishes loading before the tap.
        Screen.settle(3000)
        Screen.click(activity, "Geofenced route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North stop"))
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        // Waits until the server records the route as started, since geofencing only applies to a
        // started route.
        assertTrue(BackgroundJobs.settleUntil { callServer("GET", "modules/api/v5.0/route-status/$routeId").contains("\"started\"") })
        // The system starts the location service the screen asked for.
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == ForegroundLocationService::class.java.name }
        // Drains every started-service intent and keeps the last one for the location service
        // (last throws if there is none), then runs its create and start by hand with start ID 1.
        tracking = Robolectric.buildService(ForegroundLocationService::class.java, started).create().startCommand(0, 1)
        Screen.settle(1000)

        // The driver reaches the stop and stays a moment, then drives on.
        gpsFix(40.7305, -73.9905)
        // Both fixes lie inside the 100 m circle: the first is about 55 m north and 42 m east of
        // the stop, about 69 m away, and this one about 14 m away, 30 s apart.
        gpsFix(40.7301, -73.9899)
        // Latitudes 40.737, 40.739 and 40.741 are at least 0.007° or about 780 m north of the
        // stop, well outside the circle.
        for (step in 1..3) gpsFix(40.735 + step * 0.002, -73.985)

        // Requires exactly one arrival and then one departure for this stop, in that order.
        assertTrue(store.geofenceEvents().toString(), BackgroundJobs.settleUntil { store.geofenceEvents() == listOf("visited $stopId", "departed $stopId") })
        val stop = DataProvider.getInstance().currentRoute.addresses.single { it.addressID == stopId }
        assertTrue(stop.isVisited && stop.isDeparted)
        val serverStop = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["addresses"].asJsonArray
            .map { it.asJsonObject }.single { it["route_destination_id"].asLong == stopId }
        // The server's stop must show both flags, compared as a single string.
        assertEquals("true true", serverStop["is_visited"].asString + " " + serverStop["is_departed"].asString)
    }

    @Test
    fun anArrivalTheServerAnswersWithAnErrorIsSetToBeSentAgain() {
        val store = device.server.store()
        store.addMember("driver@example.com", "password", "Demo", "Driver")
        store.grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86_400)
        store.setGeofence("driver@example.com", "circle", 100, 1)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.71, -74.0)
        app.settingsApi.setImmersiveRouteViewEnabled(false)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val auth = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        val opened = device.signIn(auth, "driver@example.com", "password")!!
        // Same setup as the first test, but only the arrival triggers are turned on.
        for (key in listOf("TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE", "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE")) {
            callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"$key","config_value":"true"}""")
        }
        val created = callServer("POST", "api.v4/routes/create-raw.php",
            """{"parameters":{"route_name":"Geofenced route","route_date":"${LocalDate.now()}","route_time":43200},""" +
                """"addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"North stop","lat":40.73,"lng":-73.99}]}""")
        val route = JsonParser.parseString(created).asJsonObject
        val routeId = route["route_id"].asString
        val stopId = route["addresses"].asJsonArray[1].asJsonObject["route_destination_id"].asLong

        main = Robolectric.buildActivity(MainTabActivity::class.java, opened).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), Screen.waitForLaidOut(activity, "Geofenced route"))
        Screen.settle(3000)
        Screen.click(activity, "Geofenced route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North stop"))
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(BackgroundJobs.settleUntil { callServer("GET", "modules/api/v5.0/route-status/$routeId").contains("\"started\"") })
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == ForegroundLocationService::class.java.name }
        tracking = Robolectric.buildService(ForegroundLocationService::class.java, started).create().startCommand(0, 1)
        Screen.settle(1000)

        // The driver reaches the stop while the server answers its geofence events with an error: the app sets its geofence alarm to send the arrival again.
        store.failGeofenceEvents(true)
        // The same two fixes inside the circle as in the first test, now sent while the store
        // refuses geofence events.
        gpsFix(40.7305, -73.9905)
        gpsFix(40.7301, -73.9899)
        // The stop is marked visited locally even though the server answered with an error.
        assertTrue(BackgroundJobs.settleUntil { DataProvider.getInstance().currentRoute.addresses.single { it.addressID == stopId }.isVisited })
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Looks for a scheduled alarm whose intent carries the geofence sending ID; -1 is the
        // default when the extra is missing.
        assertTrue("no geofence alarm among " + alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.extras }, BackgroundJobs.settleUntil {
            alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("intent_key_alarm_id", -1) == AlarmReceiver.SEND_GEOFENCE_ALARM_ID }
        })
        // Failed requests leave the store's event list empty, so nothing reached the server.
        assertEquals(listOf<String>(), store.geofenceEvents())
    }

    @Test
    fun aStopPassedThroughBrieflyCountsItsTimeOnSiteAfreshWhenTheDriverComesBack() {
        // The account: 100 m circles around its stops, three seconds on site count, and geofence arrivals switched on.
        val store = device.server.store()
        store.addMember("driver@example.com", "password", "Demo", "Driver")
        store.grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86_400)
        // Here the stop needs 3 s on site instead of 1.
        store.setGeofence("driver@example.com", "circle", 100, 3)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.71, -74.0)
        app.settingsApi.setImmersiveRouteViewEnabled(false)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val auth = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        val opened = device.signIn(auth, "driver@example.com", "password")!!
        for (key in listOf("TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE", "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE")) {
            callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"$key","config_value":"true"}""")
        }
        val created = callServer("POST", "api.v4/routes/create-raw.php",
            """{"parameters":{"route_name":"Geofenced route","route_date":"${LocalDate.now()}","route_time":43200},""" +
                """"addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"North stop","lat":40.73,"lng":-73.99}]}""")
        val route = JsonParser.parseString(created).asJsonObject
        val routeId = route["route_id"].asString
        val stopId = route["addresses"].asJsonArray[1].asJsonObject["route_destination_id"].asLong

        main = Robolectric.buildActivity(MainTabActivity::class.java, opened).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), Screen.waitForLaidOut(activity, "Geofenced route"))
        Screen.settle(3000)
        Screen.click(activity, "Geofenced route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North stop"))
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(BackgroundJobs.settleUntil { callServer("GET", "modules/api/v5.0/route-status/$routeId").contains("\"started\"") })
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == ForegroundLocationService::class.java.name }
        tracking = Robolectric.buildService(ForegroundLocationService::class.java, started).create().startCommand(0, 1)
        Screen.settle(1000)

        // The driver passes through the stop's circle with one fix inside and drives on; longer than the time on site later, back at the stop.
        gpsFix(40.7305, -73.9905)
        // One fix inside, then three about 780 m or more away, so the first visit ends before it
        // counts.
        for (step in 1..3) gpsFix(40.735 + step * 0.002, -73.985)
        // Back inside, 120 s after the first inside fix, far beyond the 3 s needed.
        gpsFix(40.7301, -73.9899)
        val stop = DataProvider.getInstance().currentRoute.addresses.single { it.addressID == stopId }
        // The stop is not visited at once, so the time on site restarts on re-entry instead of
        // counting from the earlier pass.
        assertFalse("visited at once on coming back, events: " + store.geofenceEvents(), stop.isVisited)
        assertEquals(listOf<String>(), store.geofenceEvents())
        // The driver stays on site for the time it takes: the stop is visited then.
        for (step in 1..3) gpsFix(40.7301 + step * 0.0001, -73.9899)
        // Only an arrival is expected, since departure triggers are off in this test.
        assertTrue(store.geofenceEvents().toString(), BackgroundJobs.settleUntil { store.geofenceEvents() == listOf("visited $stopId") })
    }
}
