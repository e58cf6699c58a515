package com.velteza.alvevik.ui.fragments.stopscreen

import android.app.Application
import android.content.ContentUris
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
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

    @Before
    fun signIn() {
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
        BackgroundJobs.dropRouteListeners()
        DataProvider.getInstance().currentRoute = Route()
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The local database outlives a test's Application: the routes made current here are dropped.
        DBAdapter.getInstance(app).clearData()
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Today's two-stop route, opened from the route list with the classic (not immersive) route view chosen in settings. */
    private fun openTodaysRoute(): MainTabActivity {
        routeId = standIn.addRoute("Today route", LocalDate.now())
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(false)
        main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = main!!.get()
        assertTrue(Screen.waitFor(activity, "Today route"))
        // The list is asked for again once the account is loaded: the row tapped is the one that stays.
        Screen.settle(3000)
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
