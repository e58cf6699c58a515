package com.velteza.alvevik.ui.fragments.stopscreen

import android.app.Application
import android.content.ContentUris
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The current route's stops screen as the driver reaches it: a route opened from the route list, or the drawer's Stops. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CurrentRouteJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: SignedInStandIn
    private var main: ActivityController<MainTabActivity>? = null
    private var routeId = ""
    private var routeFound: Route? = null

    @Before
    fun signIn() {
        routeFound = DataProvider.getInstance().currentRoute
        Screen.online(app)
        // The host's part: location permission and a GPS fix, as a device gives them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.72; longitude = -74.0; accuracy = 5f; time = System.currentTimeMillis()
        })
        resetProcessWideState()
        VLLocationManager.createInstance(app)
        standIn = SignedInStandIn(app)
    }

    @After
    fun release() {
        main?.let { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        resetProcessWideState()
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
        (DataProvider::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(DataProvider.getInstance()) as MutableList<*>).clear()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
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
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(false)
        val activity = openRouteList()
        Screen.click(activity, "Today route")
        assertTrue(Screen.texts(activity).toString() + activity.fragment, Screen.waitFor(activity, "Depot"))
        assertTrue(activity.fragment is StopScreenFragment)
        return activity
    }

    private fun serverStatus(routeId: String): String {
        val request = Request.Builder().url("http://127.0.0.1:8080/modules/api/v5.0/route-status/$routeId")
            .header("Authorization", "Bearer " + AuthToken.get()).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.code.toString() + " " + it.body!!.string() }
    }

    /** Settles until [text] shows, the Compose screens laid out on the way (Robolectric lays out lazy lists on a requested pass). */
    private fun waitForLaidOut(activity: MainTabActivity, text: String): Boolean {
        repeat(40) {
            if (Screen.texts(activity).any { it.contains(text) }) return true
            Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<RootForTest>().forEach { (it as View).requestLayout() }
            Screen.settle(300)
        }
        return false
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

        Screen.click(activity, "Travel single route menu")
        Screen.click(activity, "Search route with ellipsis")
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
        Screen.click(activity, "Menu delete route")
        Screen.click(activity, "Delete route confirm")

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

        Screen.click(activity, "Travel single route menu")
        Screen.click(activity, "Export route with ellipsis")
        BackgroundJobs.settleUntil { saved.size() > 0 }

        val csv = saved.toString()
        assertTrue(csv, csv.contains("Depot") && csv.contains("Stop"))
    }

    private companion object {
        const val ACCOUNT_TYPE_ID = "keyUserAccountTypeId"
    }
}
