package com.velteza.alvevik.ui.fragments

import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.geofence.GeofenceProcessor
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.views.StopDialogFragment
import com.velteza.standin.maps.StandInMap
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowToast

/** The current route on a map: drawer "Map" over the stops screen (its stops, End route), and a stop added by a long-press on the stops screen's map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: SignedInStandIn
    private var main: ActivityController<MainTabActivity>? = null
    private val settingsApi = (app as RouteForMeApplication).settingsApi
    private val immersiveFound = settingsApi.isImmersiveRouteViewEnabled()
    private var routeFound: Route? = null
    private var routeId = ""

    @Before
    fun signIn() {
        routeFound = DataProvider.getInstance().currentRoute
        Screen.online(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.72, -74.0)
        resetProcessWideState()
        VLLocationManager.createInstance(app)
        standIn = SignedInStandIn(app)
        settingsApi.setImmersiveRouteViewEnabled(false)
    }

    @After
    fun release() {
        main?.let { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        resetProcessWideState()
        settingsApi.setImmersiveRouteViewEnabled(immersiveFound)
        BackgroundJobs.reset(app as RouteForMeApplication)
        DataProvider.getInstance().currentRoute = routeFound ?: Route()
        for (name in listOf(Settings.SETTINGS_USER_ACCOUNT, Settings.SETTINGS_USER_PREFERENCES)) {
            app.getSharedPreferences(name, 0).edit().clear().commit()
        }
        GeofenceProcessor.getInstance().setGeofenceSupportedForCurrentUser(null, 0)
    }

    private fun resetProcessWideState() {
        OkHttpClientProvider.get().dispatcher.cancelAll()
        OkHttpClientProvider.get().connectionPool.evictAll()
        BackgroundJobs.dropRouteListeners()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        StopScreenFragment.isArrivedButtonClickPossible = true
        BackgroundJobs.forgetStopStates()
        DataProvider.getInstance().currentRoute = Route()
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DBAdapter.getInstance(app).clearData()
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun callServer(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/$path").header("Authorization", "Bearer " + AuthToken.get())
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    private fun createRoute(name: String, date: LocalDate, stops: String): String =
        JsonParser.parseString(callServer("POST", "api.v4/routes/create-raw.php",
            """{"parameters":{"route_name":"$name","route_date":"$date","route_time":43200},"addresses":[$stops]}"""))
            .asJsonObject["route_id"].asString

    /** Today's three-stop route and tomorrow's other route on the server; today's is opened on the stops screen from the route list. */
    private fun openTodaysRoute(): MainTabActivity {
        routeId = createRoute("Three stops", LocalDate.now(),
            """{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"North stop","lat":40.73,"lng":-73.99},{"address":"South stop","lat":40.715,"lng":-73.98}""")
        createRoute("Tomorrow route", LocalDate.now().plusDays(1), """{"address":"Far depot","lat":40.8,"lng":-73.9},{"address":"Far stop","lat":40.81,"lng":-73.91}""")
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), Screen.waitForLaidOut(activity, "Three stops"))
        Screen.settle(3000)
        Screen.click(activity, "Three stops")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Depot"))
        return activity
    }

    private fun stops() = setOf(LatLng(40.71, -74.0), LatLng(40.73, -73.99), LatLng(40.715, -73.98))

    /**
     * Settles until the map's markers stand at [places], each at least one, and nowhere else. The map draws its stops
     * once it is ready, and again when its route is reloaded; on a busy machine the first drawing can still be adding
     * its markers after the reload cleared the map, so a place may hold two, the later one on top.
     */
    private fun markersStandAt(map: StandInMap, places: Set<LatLng>) =
        BackgroundJobs.settleUntil { map.markers().map { it.position }.toSet() == places }

    /** Opens the drawer and taps the drawer item titled [title], as a user does. */
    private fun tapDrawerItem(activity: MainTabActivity, title: String) = Screen.tapDrawerItem(activity, title, 3000)

    private fun serverStops(): List<String> = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId"))
        .asJsonObject["addresses"].asJsonArray.map { it.asJsonObject["address"].asString }

    /**
     * With the account's geofences on (its shape and size, as its sign-in leaves them; a geofence action in its settings
     * on the server; the marketplace feature), drawer "Map" holds a marker and a geofence circle at each stop of today's
     * route only; a stop's marker opens the stop's sheet.
     */
    @Test
    fun theMapShowsTheRoutesStopsAndOpensAStopsSheet() {
        Settings(app, Settings.SETTINGS_USER_ACCOUNT).apply {
            putLong("KEY_GEOFENCE_POLYGON_SIZE", 50)
            putString("KEY_GEOFENCE_POLYGON_SHAPE", "circle")
        }
        GeofenceProcessor.getInstance().setGeofenceSupportedForCurrentUser(null, 0)
        callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE","config_value":"true"}""")
        // The account's features as its last validation stored them.
        AccountUtils.saveEnabledMarketPlaceFeatures(setOf(GEOFENCE_FEATURE))
        val activity = openTodaysRoute()

        tapDrawerItem(activity, "Map")

        val map = Maps.shown(activity).single()
        val stops = stops()
        assertTrue(map.markers().toString(), markersStandAt(map, stops))
        assertEquals(stops, map.circles().map { it.center }.toSet())

        Maps.tap(map, map.markers().last { it.position == LatLng(40.715, -73.98) })
        val sheet = activity.supportFragmentManager.findFragmentByTag(MapFragment::class.java.simpleName)!!
            .childFragmentManager.findFragmentByTag("StopDialogFragment") as StopDialogFragment
        assertTrue(sheet.isShowing)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "South stop"))
    }

    /**
     * In edit mode, a long-press on the stops screen's map offers the account's places near it (the server's reverse
     * geocoding); the one chosen becomes a stop of the route on the server and in the local route, and a marker on
     * that map.
     */
    @Test
    fun aLongPressInEditModeAddsTheChosenPlaceAsAStop() {
        for ((address, lat) in listOf("12 Harbor Street" to 40.7200, "14 Harbor Street" to 40.7203)) {
            callServer("POST", "api.v4/address_book.php", """{"address_1":"$address","cached_lat":$lat,"cached_lng":-73.995}""")
        }
        val activity = openTodaysRoute()

        Screen.click(activity, "Edit on map")
        val map = Maps.shown(activity).single()
        Maps.longPress(map, LatLng(40.7202, -73.995))
        // Both places are offered, the nearer first.
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "14 Harbor Street"))
        val stopsMap = (activity.fragment as StopScreenFragment).mapFragment
        assertTrue(stopsMap.childFragmentManager.findFragmentByTag("ReverseGeocodingResultsBottomSheetDialogFragment")!!.isAdded)
        Screen.click(activity, "14 Harbor Street")

        assertTrue(serverStops().toString(), BackgroundJobs.settleUntil { serverStops().contains("14 Harbor Street") })
        assertTrue(BackgroundJobs.settleUntil {
            DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.any { it.name == "14 Harbor Street" }
        })
        assertTrue(map.markers().map { it.position }.toString(), BackgroundJobs.settleUntil { map.markers().size == 4 })
    }

    private fun serverStatus(): String = callServer("GET", "modules/api/v5.0/route-status/$routeId")

    /**
     * On a started route, a stop's sheet on drawer "Map": Visited reaches the server. Then the last stop's sheet:
     * Visited while offline (the sheet shows it at once, its status offered, once the mark is stored), then, online,
     * its status screen's Done (no workflow), which completes and departs the stop; back
     * on the map, the route's end is offered and, once confirmed, the route is completed on the server and in the
     * local database, and the map says it ended.
     */
    @Test
    fun departingTheLastStopFromTheMapEndsTheRoute() {
        // Visited and the status are for paid plans (the free plan gets the plan comparison instead).
        standIn.server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        val activity = openTodaysRoute()
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(BackgroundJobs.settleUntil { serverStatus().contains("\"started\"") })
        tapDrawerItem(activity, "Map")
        val map = Maps.shown(activity).single()
        assertTrue(map.markers().toString(), markersStandAt(map, stops()))
        fun sheet() = activity.supportFragmentManager.findFragmentByTag(MapFragment::class.java.simpleName)!!
            .childFragmentManager.findFragmentByTag("StopDialogFragment") as StopDialogFragment
        fun onSheet(id: Int) = Screen.views(sheet().dialog!!.window!!.decorView).single { it.id == id }
        fun visitedOnServer() = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["addresses"]
            .asJsonArray.map { it.asJsonObject }.filter { it["is_visited"].asBoolean }.map { it["address"].asString }
        Maps.tap(map, map.markers().last { it.position == LatLng(40.73, -73.99) })
        onSheet(R.id.visitedCheckBox).performClick()
        assertTrue(visitedOnServer().toString(), BackgroundJobs.settleUntil { visitedOnServer() == listOf("North stop") })
        // The sheet's next stop: the last one.
        onSheet(R.id.nextAddressImageView).performClick()
        Screen.settle(1000)
        BackgroundJobs.connected(app as RouteForMeApplication, false)
        onSheet(R.id.visitedCheckBox).performClick()
        Screen.settle(2000)
        assertTrue((onSheet(R.id.visitedCheckBox) as CheckBox).isChecked && onSheet(R.id.doneCheckBox).isShown)
        BackgroundJobs.connected(app, true)
        onSheet(R.id.doneCheckBox).performClick()
        Screen.settle(1000)

        val started = shadowOf(activity).nextStartedActivityForResult
        main!!.pause()
        val statusScreen = Robolectric.buildActivity(MandatoryActionsActivity::class.java, started.intent).setup()
        Screen.settle(1000)
        Screen.click(statusScreen.get(), "Done")
        Screen.settle(2000)
        shadowOf(activity).receiveResult(started.intent, shadowOf(statusScreen.get()).resultCode, shadowOf(statusScreen.get()).resultIntent)
        statusScreen.pause().stop().destroy()
        main!!.resume()
        Screen.settle(1000)

        // The map offers to end the route: all its stops have departed.
        assertTrue(Screen.texts(activity).toString(), app.getString(R.string.msg_all_departed) in Screen.texts(activity))
        Screen.click(activity, "Yes")
        Screen.click(activity, "Accept")
        assertTrue(serverStatus(), BackgroundJobs.settleUntil { serverStatus().contains("\"completed\"") })
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).getRouteByRouteID(routeId).isCompleted })
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), BackgroundJobs.settleUntil {
            ShadowToast.getTextOfLatestToast().toString().startsWith(app.getString(R.string.route_ended_dialog_content_text, ""))
        })
        assertTrue(visitedOnServer().toString(), BackgroundJobs.settleUntil { visitedOnServer() == listOf("North stop", "South stop") })
    }

    private companion object {
        const val GEOFENCE_FEATURE = "9fa94db92d9786013921be2eabc7ae69"
    }
}
