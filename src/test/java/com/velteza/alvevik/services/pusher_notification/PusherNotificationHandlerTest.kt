package com.velteza.alvevik.services.pusher_notification

import android.Manifest
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.RealTimeDevice
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import java.time.LocalDate
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Real-time events: the server stand-in publishes its changes on the Pusher stand-in, where the app
 * (its handler, started by the main screen) has subscribed, and the current route follows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PusherNotificationHandlerTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * Set anew in signIn before every test.
     */
    private lateinit var standIn: SignedInStandIn
    /**
     * Stays null in tests that never open the main screen; closeAll closes it only when set.
     */
    private var main: ActivityController<MainTabActivity>? = null

    @Before
    fun signIn() {
        Screen.online(app)
        // The host's part: location permission and a GPS fix, as a device gives them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.72, -74.0)
        // Runs before the location manager and the sign-in are created, so neither picks up an
        // earlier test's leftovers.
        resetProcessWideState()
        VLLocationManager.createInstance(app)
        standIn = SignedInStandIn(app)
        RealTimeDevice.on(app, standIn.memberId)
    }

    @After
    fun closeAll() {
        // runCatching keeps a failing close from skipping the rest of the cleanup.
        main?.let { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        resetProcessWideState()
        BackgroundJobs.reset(app)
        DataProvider.getInstance().currentRoute = Route()
        for (name in listOf(Settings.SETTINGS_USER_ACCOUNT, Settings.SETTINGS_USER_PREFERENCES)) {
            // commit writes synchronously, so the files are empty before the next test reads them.
            app.getSharedPreferences(name, 0).edit().clear().commit()
        }
    }

    private fun resetProcessWideState() {
        // The app's HTTP clients, DataProvider's route listeners, the local broadcasts, the location manager and the
        // local database are process-wide: an earlier test's screens and server stay behind in them.
        OkHttpClientProvider.get().dispatcher.cancelAll()
        OkHttpClientProvider.get().connectionPool.evictAll()
        BackgroundJobs.dropRouteListeners()
        // Nulls LocalBroadcastManager's singleton, so receivers registered by earlier screens no
        // longer get broadcasts.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        StopScreenFragment.setOptimizationInProgress(false)
        DataProvider.getInstance().currentRoute = Route()
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Data is cleared through the live instance first; the instance is then dropped so the
        // next getInstance opens a fresh one.
        DBAdapter.getInstance(app).clearData()
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Another member's (or the server's) call, with the driver's credentials. */
    private fun call(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/$path")
            .header("Authorization", "Bearer " + AuthToken.get())
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response after reading its body as a string; the !! fails the call if
        // there is no body.
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    /** Today's route of three stops, planned on the server, opened on the stops screen from the route list. */
    private fun openThreeStopRoute(): Pair<MainTabActivity, String> {
        // Submitted as Depot, Far stop, Near stop; the tests expect the planned route to show Near
        // stop before Far stop.
        val stops = """[{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"Far stop","lat":40.80,"lng":-73.95},""" +
            """{"address":"Near stop","lat":40.72,"lng":-73.99}]"""
        val planned = call("POST", "api.v4/optimization_problem.php",
            """{"parameters":{"route_name":"Three stops","route_date":"${LocalDate.now()}","route_time":43200},"addresses":$stops}""")
        // Reads routes[0].route_id from the planning response; a response without routes fails
        // here.
        val routeId = JsonParser.parseString(planned).asJsonObject["routes"].asJsonArray[0].asJsonObject["route_id"].asString
        // Set before the activity is built, so the route opens on the stops screen rather than the
        // immersive view.
        app.settingsApi.setImmersiveRouteViewEnabled(false)
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        // Waits until the route name is laid out in the route list; the visible texts are the
        // failure message.
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Three stops"))
        Screen.settle(3000)
        Screen.click(activity, "Three stops")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Depot"))
        // The subscription must be in place before the tests change anything on the server, or the
        // events would be missed.
        assertTrue(RealTimeDevice.subscribed(standIn.server, standIn.memberId))
        return activity to routeId
    }

    private fun shownStops(activity: MainTabActivity) = Screen.texts(activity).filter { it in listOf("Depot", "Near stop", "Far stop") }

    private fun localStops(routeId: String) = DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.map { it.name }

    /**
     * Looks the stop's server id up by name from the current route; single throws unless exactly
     * one address has that name.
     */
    private fun stopId(routeId: String, name: String) =
        JsonParser.parseString(call("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["addresses"].asJsonArray
            .map { it.asJsonObject }.single { it["address"].asString == name }["route_destination_id"].asLong

    @Test
    fun aRouteRenamedAndAStopMovedOnTheServerReachTheOpenStopsScreen() {
        val (activity, routeId) = openThreeStopRoute()
        assertEquals(listOf("Depot", "Near stop", "Far stop"), shownStops(activity))

        // Another member drags the near stop to the end and renames the route.
        call("PUT", "actions/route/move_route_destination.php?route_id=$routeId",
            """{"addresses":[{"route_destination_id":${stopId(routeId, "Near stop")},"sequence_no":2}]}""")
        // A second change on the same route, published after the move.
        call("PUT", "api.v4/route.php?route_id=$routeId", """{"parameters":{"route_name":"Renamed loop"}}""")

        // Waits up to 15 seconds for the new name to reach the open screen.
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Renamed loop", 15000))
        // sequence_no 2 is the last of the three places, so the moved stop now follows Far stop on
        // screen, in the local database and under the new name below.
        assertEquals(listOf("Depot", "Far stop", "Near stop"), shownStops(activity))
        assertEquals(listOf("Depot", "Far stop", "Near stop"), localStops(routeId))
        assertEquals("Renamed loop", DBAdapter.getInstance(app).getRouteByRouteID(routeId).routeName)
    }

    @Test
    fun reoptimizingAStartedRouteOfThreeStopsShowsTheNewOrderOnScreenAndInTheLocalRoute() {
        val (activity, routeId) = openThreeStopRoute()
        // The same move as in the first test; once the screen shows it, reoptimizing has an order
        // to change back.
        call("PUT", "actions/route/move_route_destination.php?route_id=$routeId",
            """{"addresses":[{"route_destination_id":${stopId(routeId, "Near stop")},"sequence_no":2}]}""")
        assertTrue(BackgroundJobs.settleUntil(15000) { shownStops(activity) == listOf("Depot", "Far stop", "Near stop") })

        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        // The reoptimize button is only waited for once the route is started and accepted.
        assertTrue(BackgroundJobs.settleUntil { activity.findViewById<View>(R.id.reoptimizeRouteButton)!!.isShown })
        activity.findViewById<View>(R.id.reoptimizeRouteButton)!!.performClick()
        // Gives the confirmation dialog time to appear before "Confirm" is clicked.
        Screen.settle(1000)
        Screen.click(activity, "Confirm")

        // The server answers the request, then publishes the optimization's result: the screen shows the new order.
        assertTrue(shownStops(activity).toString(),
            BackgroundJobs.settleUntil(20000) { shownStops(activity) == listOf("Depot", "Near stop", "Far stop") })
        // The new order must also be saved in the local route, not only shown.
        assertEquals(listOf("Depot", "Near stop", "Far stop"), localStops(routeId))
    }

    @Test
    fun noteInsertEventLoadsTheNewNotesIntoTheCurrentRoute() {
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        // Only the route's stops are kept, to add a note to each.
        val stops = BackgroundJobs.openAsCurrentRoute(app, routeId).addresses
        // Started as the stops screens start it (MainActivity.initPusher).
        val handler = PusherNotificationHandler(app.applicationContext)
        // performAction subscribes the handler, which the next check confirms.
        handler.performAction()
        assertTrue(RealTimeDevice.subscribed(standIn.server, standIn.memberId))

        // Another device adds a note to each stop.
        for (stop in stops) {
            // The note endpoint takes form fields and the legacy API key, unlike the JSON and
            // bearer-token calls elsewhere.
            OkHttpClientProvider.get().newCall(
                Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/note_add.php")
                    .header("Authorization", "Bearer ${AuthToken.legacyApiKey()}")
                    .post(FormBody.Builder().add("route_id", routeId).add("address_id", stop.addressID.toString())
                        .add("strNoteContents", "Gate open").build())
                    .build(),
            ).execute().close()
        }
        // Gives the published note events time to arrive and be handled.
        Screen.settle(4000)
        // The handler is stopped before the check, so no later event can change the route.
        handler.onDestroy()

        // Expects the current route's two stops to carry one note each.
        assertEquals(listOf(1, 1), DBAdapter.getInstance(app).currentRoute.addresses.map { it.numberOfNotes })
    }
}
