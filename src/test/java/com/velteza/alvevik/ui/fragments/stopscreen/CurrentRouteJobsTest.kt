package com.velteza.alvevik.ui.fragments.stopscreen

import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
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
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.routestatus.UpdateRouteStatusService
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.PendingDataActivity
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.MarketPlaceEnabledFeaturesResponse
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request as WorkRequest
import com.velteza.legacynotes.LegacyNotesActivity
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The current route's stops screen as the driver reaches it: a route opened from the route list, or the drawer's Stops. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CurrentRouteJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: SignedInStandIn
    private var main: ActivityController<MainTabActivity>? = null
    private var routeId = ""
    private var routeFound: Route? = null
    private val settingsApi = (app as RouteForMeApplication).settingsApi
    private val immersiveFound = settingsApi.isImmersiveRouteViewEnabled()

    @Before
    fun signIn() {
        routeFound = DataProvider.getInstance().currentRoute
        Screen.online(app)
        // The host's part: location permission and a GPS fix, as a device gives them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.72, -74.0)
        resetProcessWideState()
        VLLocationManager.createInstance(app)
        standIn = SignedInStandIn(app)
    }

    @After
    fun release() {
        main?.let { runCatching { BackgroundJobs.close(it) } }
        ShadowChoreographer.setPaused(false)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        standIn.close()
        resetProcessWideState()
        PendingDataActivity.isAllPendingDataSynchronizing = false
        settingsApi.setImmersiveRouteViewEnabled(immersiveFound)
        BackgroundJobs.reset(app as RouteForMeApplication)
        // Later screens read the current route (the activity stream's reads it unchecked): the one found goes back.
        DataProvider.getInstance().currentRoute = routeFound ?: Route()
        // The stored session and settings outlive the Application too: the next test starts signed out.
        for (name in listOf(Settings.SETTINGS_USER_ACCOUNT, Settings.SETTINGS_USER_PREFERENCES)) {
            app.getSharedPreferences(name, 0).edit().clear().commit()
        }
    }

    private fun resetProcessWideState() {
        // The app's HTTP clients share one dispatcher and pool: calls and connections to an earlier test's server go.
        OkHttpClientProvider.get().dispatcher.cancelAll()
        OkHttpClientProvider.get().connectionPool.evictAll()
        Settings(app, "settingsUserAccount").putInt(ACCOUNT_TYPE_ID, 0)
        // Earlier tests' screens stay listening on process-wide singletons: DataProvider's route listeners, and the
        // local broadcasts that hand every open shell a request's answer (an earlier shell would open the route too).
        BackgroundJobs.dropRouteListeners()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // A route status job run by the host is never destroyed: it would stay "started" and no later one be scheduled.
        (UpdateRouteStatusService::class.java.getDeclaredField("isStarted").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        // The rows' Visited gate is shared by every stops screen: a tap whose screen closed first leaves it shut.
        StopScreenFragment.isArrivedButtonClickPossible = true
        BackgroundJobs.forgetStopStates()
        DataProvider.getInstance().currentRoute = Route()
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The local database outlives a test's Application: the routes made current here are dropped.
        DBAdapter.getInstance(app).clearData()
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Opens the main screen and waits for today's route in the route list (the list is asked for again once the account is loaded). */
    private fun openRouteList(): MainTabActivity {
        routeId = standIn.addRoute("Today route", LocalDate.now())
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Today route"))
        Screen.settle(3000)
        return activity
    }

    /** Today's two-stop route, opened from the route list with the classic (not immersive) route view chosen in settings. */
    private fun openTodaysRoute(): MainTabActivity {
        settingsApi.setImmersiveRouteViewEnabled(false)
        val activity = openRouteList()
        Screen.click(activity, "Today route")
        assertTrue(Screen.texts(activity).toString() + activity.fragment, Screen.waitFor(activity, "Depot"))
        assertTrue(activity.fragment is StopScreenFragment)
        return activity
    }

    /** Today's route opened from the route list on the immersive route screen (its main button [button]), past its first-time notice. */
    private fun openRouteScreen(button: String = "Start route", before: () -> Unit = {}): MainTabActivity {
        settingsApi.setImmersiveRouteViewEnabled(true)
        // The stops' image placeholders shimmer on frames until their image reports, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        val activity = openRouteList()
        before()
        Screen.click(activity, "Today route")
        // The route list's card has a "Start route" of its own: the route screen has opened once its notice shows.
        assertTrue(Screen.texts(activity).toString() + activity.fragment, waitForLaidOut(activity, "New route view"))
        Screen.click(activity, "Ok")
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Depot"))
        // The route list fades out as the route screen comes in: the screen's main button is the only one left.
        assertTrue(Screen.texts(activity).toString(), BackgroundJobs.settleUntil { Screen.texts(activity).count { it == button } == 1 })
        return activity
    }

    private fun callServer(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:8080/$path").header("Authorization", "Bearer " + AuthToken.get())
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    /** The server's stops of the route, in order, each with its visited flag and additional status. */
    private fun serverStops(routeId: String) = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId"))
        .asJsonObject["addresses"].asJsonArray.map { it.asJsonObject }
        .map { it["address"].asString + ":" + it["is_visited"].asBoolean + ":" + it["additional_status"].asString }

    private fun localStops(routeId: String) =
        DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.map { it.name + ":" + it.isVisited + ":" + it.additionalStatus }

    /** Today's route with two stops past the depot (back to it at the end on a round trip), opened on the stops screen from the route list. */
    private fun openThreeStopRoute(roundTrip: Boolean = false): MainTabActivity {
        val stops = """[{"address":"Depot","lat":40.71,"lng":-74.0},{"address":"North stop","alias":"Blue door","tracking_number":"TRK-7","lat":40.73,"lng":-73.99},""" +
            """{"address":"South stop","lat":40.75,"lng":-73.98}]"""
        val created = callServer("POST", "api.v4/routes/create-raw.php",
            """{"parameters":{"route_name":"Three stops","route_date":"${LocalDate.now()}","route_time":43200,"rt":$roundTrip},"addresses":$stops}""")
        routeId = JsonParser.parseString(created).asJsonObject["route_id"].asString
        settingsApi.setImmersiveRouteViewEnabled(false)
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Three stops"))
        Screen.settle(3000)
        Screen.click(activity, "Three stops")
        assertTrue(Screen.texts(activity).toString() + activity.fragment, Screen.waitFor(activity, "Depot"))
        assertTrue(activity.fragment is StopScreenFragment)
        return activity
    }

    private fun stopRows(activity: MainTabActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.stopScreenBottomList)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The alias and address each row shows, in the list's order. */
    private fun shownStops(activity: MainTabActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.stopScreenBottomList)!!
        return (0 until list.adapter!!.itemCount).map { list.layoutManager!!.findViewByPosition(it)!! }.flatMap { row ->
            listOf(R.id.aliasTextView, R.id.addressTextView).map { row.findViewById<TextView>(it)!! }.filter { it.isShown }.map { it.text.toString() }
        }
    }

    /** The three-stop route, started from its stops screen. */
    private fun startedThreeStopRoute(): MainTabActivity {
        val activity = openThreeStopRoute()
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })
        return activity
    }

    /** Opens the row at [position] and taps [item] in its menu. */
    private fun stopMenu(activity: MainTabActivity, position: Int, item: String) {
        stopRows(activity)[position].performClick()
        Screen.settle(500)
        stopRows(activity)[position].findViewById<View>(R.id.popupMenuContainer)!!.performClick()
        Screen.settle(300)
        Screen.click(activity, item)
        Screen.settle(500)
    }

    private fun serverStatus(routeId: String): String {
        val request = Request.Builder().url("http://127.0.0.1:8080/modules/api/v5.0/route-status/$routeId")
            .header("Authorization", "Bearer " + AuthToken.get()).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.code.toString() + " " + it.body!!.string() }
    }


    /** A driver who opens Stops before choosing any route gets the empty stops screen. */
    @Test
    fun theStopsScreenOpensEmptyBeforeAnyRouteIsChosen() {
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        Screen.settle(2000)

        activity.selectItem(7)
        Screen.settle(2000)

        assertTrue(activity.fragment is StopScreenFragment)
        assertTrue(Screen.texts(activity).none { it.contains("Depot") })
    }

    /** Start route and, on the last stop's row, End route: each confirmed status reaches the server. */
    @Test
    fun theDriverStartsAndEndsTheRouteFromTheStopsScreen() {
        val activity = openTodaysRoute()
        assertTrue(Screen.texts(activity).contains("Stop"))

        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })

        Screen.click(activity, "End route")
        Screen.click(activity, "Accept")
        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"completed\"") })
    }

    /** The drawer lists today's route under its routes; tapping its row opens the route's stops. */
    @Test
    fun theDrawerOpensTodaysRoute() {
        routeId = standIn.addRoute("Today route", LocalDate.now())
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(false)
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(GravityCompat.START, false)
        val drawerRoutes = { Screen.roots(activity).flatMap { Screen.views(it) }.filter { it.id == R.id.route_items_rv }.flatMap { Screen.views(it) } }
        assertTrue(BackgroundJobs.settleUntil { drawerRoutes().any { it is TextView && it.text.toString() == "Today route" } })

        (drawerRoutes().first { it is TextView && it.text.toString() == "Today route" }.parent as View)
            .findViewById<View>(R.id.titleBackground)!!.performClick()

        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Depot"))
        assertEquals(routeId, DataProvider.getInstance().currentRoute.routeId)
    }

    /** The route menu's search lists the stops whose address matches; picking one closes the search. */
    @Test
    fun theRouteMenuSearchFindsAStopOfTheRoute() {
        val activity = openTodaysRoute()

        Screen.click(activity, "Route menu")
        Screen.click(activity, "Search route…")
        val search = Screen.roots(activity).flatMap { Screen.views(it) }
        search.filterIsInstance<SearchView>().single().setQuery("sto", false)
        Screen.settle(500)
        val found = search.filterIsInstance<RecyclerView>().single { it.id == R.id.address_recycler_view }
        val rows = Screen.views(found).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(rows.toString(), rows.contains("Stop") && !rows.contains("Depot"))

        found.getChildAt(0).performClick()
        Screen.settle(500)
        assertFalse(found.isShown)
    }

    /** A route row's menu in the route list deletes the route, once confirmed, on the server. */
    @Test
    fun theRouteListDeletesARouteOnTheServer() {
        val activity = openRouteList()

        activity.findViewById<View>(R.id.arrow)!!.performClick()
        Screen.settle(500)
        Screen.click(activity, "Delete route")
        Screen.click(activity, "Delete")

        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).startsWith("404") })
    }

    /** On a paid plan, the route menu's export saves the server's CSV of the route in Downloads. */
    @Test
    fun theRouteMenuExportsTheRouteAsCsv() {
        standIn.server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        // The host's part: the device's media store takes the first download the app adds.
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), saved,
        )
        val activity = openTodaysRoute()

        Screen.click(activity, "Route menu")
        Screen.click(activity, "Export route…")
        BackgroundJobs.settleUntil { saved.size() > 0 }

        val csv = saved.toString()
        assertTrue(csv, csv.contains("Depot") && csv.contains("Stop"))
    }

    /** The route menu's export opens the saved CSV in the device's viewer, handed over through the app's file provider. */
    @Test
    fun theRouteMenusExportOpensTheCsvInAViewer() {
        standIn.server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), ByteArrayOutputStream(),
        )
        // The host's part: an app that views CSV files.
        val viewer = ComponentName("com.example.viewer", "com.example.viewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "text/csv").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = openTodaysRoute()

        Screen.click(activity, "Route menu")
        Screen.click(activity, "Export route…")

        var opened: Intent? = null
        assertTrue(BackgroundJobs.settleUntil {
            opened = opened ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            opened != null
        })
        assertEquals("content", opened!!.data!!.scheme)
        assertTrue(opened!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** A route started offline on the route screen waits as pending data; its screen's synchronize sends it once online. */
    @Test
    fun aRouteStartedOfflineWaitsInPendingDataUntilItIsSynchronized() {
        Settings(app, "settingsUserAccount").putInt(ACCOUNT_TYPE_ID, FREE_PLAN)
        val activity = openRouteScreen()
        // The route the screen loads from the server, which Start route reads, is in before the device goes offline.
        assertTrue(BackgroundJobs.settleUntil { DataProvider.getInstance().currentRoute.routeId == routeId })

        BackgroundJobs.connected(app as RouteForMeApplication, false)
        Screen.click(activity, "Start route")
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "<Pending Data>"))
        BackgroundJobs.connected(app, true)
        Screen.click(activity, "Pending Data")
        val pending = Robolectric.buildActivity(PendingDataActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertTrue(Screen.waitFor(pending.get(), "Update route status of 'Today route' to 'started'"))
        Screen.click(pending.get(), "Synchronize")

        // The host's part: the alarms it set go off, and the system runs the route status job they schedule.
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.forEach { it.operation?.send() }
        Screen.settle(500)
        BackgroundJobs.runPendingJob(app, UpdateRouteStatusService::class.java)
        assertTrue(BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).pendingDataList.isEmpty() })
        BackgroundJobs.close(pending)
    }

    /** A Synchronize tapped online whose job runs once the device is offline again ends: the status waits for the job's next try. */
    @Test
    fun aSynchronizeWhoseJobRunsOfflineKeepsTheStatusForTheNextTry() {
        Settings(app, "settingsUserAccount").putInt(ACCOUNT_TYPE_ID, FREE_PLAN)
        val activity = openRouteScreen()
        assertTrue(BackgroundJobs.settleUntil { DataProvider.getInstance().currentRoute.routeId == routeId })
        BackgroundJobs.connected(app as RouteForMeApplication, false)
        Screen.click(activity, "Start route")
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "<Pending Data>"))
        BackgroundJobs.connected(app, true)
        Screen.click(activity, "Pending Data")
        val pending = Robolectric.buildActivity(PendingDataActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertTrue(Screen.waitFor(pending.get(), "Update route status of 'Today route' to 'started'"))
        Screen.click(pending.get(), "Synchronize")

        BackgroundJobs.connected(app, false)
        BackgroundJobs.fireAlarm(app, 6)
        BackgroundJobs.runPendingJob(app, UpdateRouteStatusService::class.java)

        // The job's next try goes off later, with the status still pending.
        BackgroundJobs.fireAlarm(app, 6)
        assertEquals(1, DBAdapter.getInstance(app).numberOfPendingRouteStatusData)
        BackgroundJobs.close(pending)
    }

    /** The route screen's main button starts the route on the server; once started it offers navigation to the next stop. */
    @Test
    fun theRouteScreenFooterStartsTheRoute() {
        paidPlan()
        val activity = openRouteScreen()
        // The route's map holds a marker at each stop.
        val markers = Maps.shown(activity).single().markers().map { it.position }
        assertTrue(markers.toString(), markers.containsAll(listOf(LatLng(40.71, -74.0), LatLng(40.73, -73.99))))

        Screen.click(activity, "Start route")

        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Navigate"))
    }

    /** A finished route's main button undoes its completion, once confirmed: the server rolls it back to started. */
    @Test
    fun theRouteScreenFooterResumesAFinishedRoute() {
        val activity = openRouteScreen("Route finished") {
            for (status in listOf("started", "completed")) callServer("POST", "modules/api/v5.0/route-status/$routeId", """{"status":"$status"}""")
        }

        Screen.click(activity, "Route finished")
        Screen.click(activity, "Resume route")

        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })
    }

    /** A started route whose stops all have their status gets Finish on the route screen's main button; it completes the route on the server. */
    @Test
    fun theRouteScreenFooterFinishesARouteWhoseStopsAllHaveTheirStatus() {
        val activity = openRouteScreen("Finish route") {
            callServer("POST", "modules/api/v5.0/route-status/$routeId", """{"status":"started"}""")
            val stops = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["addresses"].asJsonArray
            val ids = stops.joinToString("&") { "destination_ids[]=" + it.asJsonObject["route_destination_id"].asString }
            callServer("POST", "modules/api/v5.0/route-stop-status?status=completed&$ids", "{}")
        }

        Screen.click(activity, "Finish route")
        Screen.click(activity, "Finish")

        assertTrue(serverStatus(routeId), BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"completed\"") })
    }

    /** The route screen's menu icon opens the main drawer over it. */
    @Test
    fun theRouteScreenMenuIconOpensTheDrawer() {
        val activity = openRouteScreen()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!

        Screen.click(activity, "<Menu>")
        // The host draws no frames: the drawer's slide takes its per-frame step as a drawn frame does.
        assertTrue(BackgroundJobs.settleUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) })
    }

    /** With the account's notes icon on, a started route's stop shows it; it opens that stop's notes. */
    @Test
    fun theRouteScreenNotesIconOpensTheStopsNotes() {
        paidPlan()
        callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"SHOW_NOTES_ICON","config_value":"true"}""")
        val activity = openRouteScreen()
        Screen.click(activity, "Start route")
        // Starting opens the next stop's page; back on the route screen its row has the notes icon.
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "<Back>"))
        Screen.click(activity, "<Back>")
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "<Address Notes>"))

        Screen.click(activity, "<Address Notes>")

        val notes = shadowOf(activity).nextStartedActivity
        assertEquals(LegacyNotesActivity::class.java.name, notes.component!!.className)
        assertEquals(DataProvider.getInstance().currentRoute.addresses.last().addressID, notes.getLongExtra("key_destination_id", -1))
    }

    /** With the crew feature on, the route screen's crew row opens the crew's add sheet: a teammate picked and saved is on the route on the server. */
    @Test
    fun theRouteScreenCrewRowAddsATeammateToTheRoute() {
        standIn.server.store().enableFeature("driver@example.com", CREW_FEATURE)
        callServer("POST", "api.v4/user_add.php", """{"member_email":"helper@example.com","password":"secret1","member_first_name":"Hana","member_last_name":"Helper"}""")
        // The account's features, as the sign-in keeps them.
        val features = runBlocking { RequestHandler.sendRequest(WorkRequest.of(79, null), null) } as ServerResponse
        AccountUtils.saveEnabledMarketPlaceFeatures((features.data as MarketPlaceEnabledFeaturesResponse).enabledFeaturesKeySet)
        val activity = openRouteScreen()

        val add = activity.getString(R.string.route_crew_add_label, AccountUtils.getCrewMemberAliasPlural().ifBlank { activity.getString(R.string.route_crew_alias_plural_default) })
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, add))
        Screen.click(activity, add)
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Hana Helper"))
        Screen.click(activity, "Hana Helper")
        Screen.click(activity, "Add 1 ")
        Screen.click(activity, "Save")

        assertTrue(BackgroundJobs.settleUntil { callServer("GET", "modules/api/v5.0/routes/$routeId/members").contains("Hana") })
    }

    /** On a tablet the crew's add sheet and members screen keep to their capped width, not the whole screen's. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun onATabletTheCrewScreensKeepToTheirCappedWidth() {
        standIn.server.store().enableFeature("driver@example.com", CREW_FEATURE)
        callServer("POST", "api.v4/user_add.php", """{"member_email":"helper@example.com","password":"secret1","member_first_name":"Hana","member_last_name":"Helper"}""")
        val features = runBlocking { RequestHandler.sendRequest(WorkRequest.of(79, null), null) } as ServerResponse
        AccountUtils.saveEnabledMarketPlaceFeatures((features.data as MarketPlaceEnabledFeaturesResponse).enabledFeaturesKeySet)
        val activity = openRouteScreen()
        val cap = 600 * activity.resources.displayMetrics.density
        // The width of the row or button that shows [text].
        fun widthOf(text: String): Float {
            var node = Screen.nodes(activity).first { Screen.label(it) == text }
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
            return node.boundsInWindow.width
        }

        val add = activity.getString(R.string.route_crew_add_label, AccountUtils.getCrewMemberAliasPlural().ifBlank { activity.getString(R.string.route_crew_alias_plural_default) })
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, add))
        Screen.click(activity, add)
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Hana Helper"))
        assertTrue(widthOf("Hana Helper").toString(), widthOf("Hana Helper") <= cap)
        Screen.click(activity, "Hana Helper")
        Screen.click(activity, "Add 1 ")
        assertTrue(Screen.texts(activity).toString(), waitForLaidOut(activity, "Save"))
        assertTrue(widthOf("Save").toString(), widthOf("Save") <= cap)
    }

    private fun paidPlan() = standIn.server.store().grantSubscription(
        "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
    )

    /** In edit mode, the last stop's row menu makes it the first stop: the server and the local database keep the new order. */
    @Test
    fun editModeMakesTheLastStopTheFirst() {
        val activity = openThreeStopRoute()

        Screen.click(activity, "Edit route")
        stopRows(activity).last().findViewById<View>(R.id.popupMenuContainer)!!.performClick()
        Screen.settle(300)
        Screen.click(activity, "Make first")

        assertSouthStopMovedFirst()
        // Each row shows its own stop's alias in the new order.
        assertEquals(listOf("Start", "Depot", "South stop", "Blue door", "North stop"), shownStops(activity))
    }

    /** The South stop now comes right after the depot, on the server and in the local database. */
    private fun assertSouthStopMovedFirst() {
        val order = listOf("Depot:false:", "South stop:false:", "North stop:false:")
        assertTrue(serverStops(routeId).toString(), BackgroundJobs.settleUntil { serverStops(routeId) == order })
        val local = listOf("Depot:false:EMPTY", "South stop:false:EMPTY", "North stop:false:EMPTY")
        BackgroundJobs.settleUntil { localStops(routeId) == local }
        assertEquals(local, localStops(routeId))
    }

    /** In edit mode, the first stop's Move to sequence asks for its new number: the stop moves there on the server and locally. */
    @Test
    fun editModeMovesAStopToTheSequenceTyped() {
        val activity = openThreeStopRoute()

        Screen.click(activity, "Edit route")
        stopRows(activity)[1].findViewById<View>(R.id.popupMenuContainer)!!.performClick()
        Screen.settle(300)
        Screen.click(activity, "Move to sequence")
        Screen.type(activity, "[1]", "2")
        Screen.nodes(activity).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        Screen.settle(300)

        assertSouthStopMovedFirst()
    }

    /** On a round trip the depot ends the route: making a stop the last is refused, and the route stays as it was. */
    @Test
    fun aRoundTripKeepsItsOrderWhenAStopIsMadeLast() {
        val activity = openThreeStopRoute(roundTrip = true)
        val before = serverStops(routeId)

        Screen.click(activity, "Edit route")
        stopRows(activity)[1].findViewById<View>(R.id.popupMenuContainer)!!.performClick()
        Screen.settle(300)
        Screen.click(activity, "Make last")

        assertEquals(app.getString(R.string.error_lock_last_destination_last_address_modification), ShadowToast.getTextOfLatestToast())
        Screen.settle(1000)
        assertEquals(before, serverStops(routeId))
    }

    /** On a started route, a stop's menu opens its Stop info: the stop's data under their headings. */
    @Test
    fun aStopsMenuOpensItsStopInfo() {
        val activity = startedThreeStopRoute()

        stopMenu(activity, 1, "Stop info")

        val info = Robolectric.buildActivity(AddressInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        Screen.settle(1000)
        val shown = Screen.views(info.get().window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.address_data), "North stop", "40.73", app.getString(R.string.go_back))))
        BackgroundJobs.close(info)
    }

    /** A stop's Share ETA opens the messages app with its tracking link; a stop with no tracking number has no link, and nothing opens. */
    @Test
    fun aStopsShareEtaSendsItsTrackingLink() {
        val activity = startedThreeStopRoute()

        stopMenu(activity, 1, "Share ETA")
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals("smsto:", sms.dataString)
        assertEquals(app.getString(R.string.share_your_eta_message_new, "https://t.tracking.example/TRK-7"), sms.getStringExtra("sms_body"))

        stopMenu(activity, 2, "Share ETA")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** With the account's skip dialog on, marking a stop visited while the one before has no status offers to skip that one. */
    @Test
    fun markingALaterStopVisitedSkipsTheEarlierOne() {
        callServer("PUT", "api.v4/configuration_settings.php", """{"config_key":"ENABLE_SKIP_DIALOG","config_value":"true"}""")
        // Visited is for paid plans (the free plan gets the plan comparison instead).
        standIn.server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        val activity = openThreeStopRoute()
        Screen.click(activity, "Start route")
        Screen.click(activity, "Accept")
        assertTrue(BackgroundJobs.settleUntil { serverStatus(routeId).contains("\"started\"") })
        // The depot's row has no Visited box, and no row shows barcode progress while reconciliation is off.
        assertFalse(stopRows(activity)[0].findViewById<View>(R.id.visitedCheckBox)!!.isShown)
        assertTrue(stopRows(activity).none { it.findViewById<View>(R.id.barcodeReconciliationProgressView)!!.isShown })

        stopRows(activity)[2].performClick()
        Screen.settle(500)
        stopRows(activity)[2].findViewById<View>(R.id.visitedCheckBox)!!.performClick()
        Screen.settle(500)
        Screen.click(activity, "Skip")

        val stops = listOf("Depot:false:", "North stop:false:Skipped", "South stop:true:")
        assertTrue(serverStops(routeId).toString(), BackgroundJobs.settleUntil { serverStops(routeId) == stops })
        assertEquals("North stop:false:SKIPPED", localStops(routeId)[1])
    }

    private companion object {
        const val ACCOUNT_TYPE_ID = "keyUserAccountTypeId"
        const val FREE_PLAN = 30
        const val CREW_FEATURE = "A3A7F323E6EB1FAB2E68E0657E59C3C9"
    }
}
