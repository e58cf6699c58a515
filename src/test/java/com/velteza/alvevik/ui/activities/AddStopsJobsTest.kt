package com.velteza.alvevik.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.SubscriptionPriceStorage
import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi
import com.velteza.alvevik.feature.auth.impl.data.repository.GeocodingServiceRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.standin.server.StandInServer
import io.socket.client.IO
import java.io.File
import java.security.KeyStore
import java.time.LocalDate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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
import retrofit2.converter.gson.GsonConverterFactory

/** Adding stops to today's route (typed, or a file of addresses), editing one, and the legacy route editor, as the driver reaches them from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddStopsJobsTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private lateinit var standIn: SignedInStandIn
    private lateinit var routeId: String
    private val opened = ArrayList<ActivityController<out Activity>>()
    private var immersive = false
    private var previousRoute: Route? = null

    @Before
    fun signIn() {
        previousRoute = DataProvider.getInstance().currentRoute
        dropLeftovers()
        Screen.online(app)
        // The host's part: the driver has let the app use the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        standIn = SignedInStandIn(app)
        routeId = standIn.addRoute("Today route", LocalDate.now())
        // The driver's setting for the classic screens: a route opens on its stops screen.
        immersive = app.settingsApi.isImmersiveRouteViewEnabled()
        app.settingsApi.setImmersiveRouteViewEnabled(false)
    }

    @After
    fun release() {
        // The screens are closed as the driver leaves them: finished ones would keep their
        // listeners, timers and receivers working in later tests.
        opened.reversed().forEach { runCatching { BackgroundJobs.close(it) } }
        app.settingsApi.setImmersiveRouteViewEnabled(immersive)
        IO.setDefaultOkHttpCallFactory(null)
        IO.setDefaultOkHttpWebSocketFactory(null)
        standIn.close()
        dropLeftovers()
        BackgroundJobs.reset(app)
        // Later screens read the process-wide current route: the one before this test is put back.
        DataProvider.getInstance().currentRoute = previousRoute
    }

    /**
     * Process-wide state that outlives a test's Application: the route listeners and the request
     * result receivers of other tests' screens (they would write their own route back as the
     * current one, or open the route a request here loads), the shared HTTP client's calls to
     * another test's server and the local database instance.
     */
    private fun dropLeftovers() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (DataProvider::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(DataProvider.getInstance()) as MutableList<*>).clear()
        OkHttpClientProvider.get().dispatcher.cancelAll()
        OkHttpClientProvider.get().connectionPool.evictAll()
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** An address-book contact on the server: a place its address search knows. */
    private fun addContact(address: String, lat: Double, lng: Double) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/address_book.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","cached_lat":$lat,"cached_lng":$lng}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    /** The server's stops of today's route. */
    private fun serverAddresses(): List<JsonObject> {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
            .header("Authorization", "Bearer ${AuthToken.get()}").build()
        return OkHttpClientProvider.get().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            .getAsJsonArray("addresses").map { it.asJsonObject }
    }

    /** The server's stops of today's route, by address. */
    private fun serverStops(): List<String> = serverAddresses().map { it["address"].asString }

    /** The main screen, today's route tapped in the drawer: its stops screen. */
    private fun openTodaysStops(): MainTabActivity {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { opened.add(it) }.get()
        Screen.settle(3000)
        val views = Screen.roots(main).flatMap { Screen.views(it) }
        val drawer = views.filterIsInstance<DrawerLayout>().single()
        drawer.openDrawer(GravityCompat.START, false)
        val todays = views.filterIsInstance<RecyclerView>().first { it.id == R.id.route_items_rv }
        (0 until todays.childCount).map { todays.getChildAt(it) }
            .first { row -> Screen.views(row).any { it is TextView && it.text.toString() == "Today route" } }
            .findViewById<View>(R.id.titleBackground)!!.performClick()
        // The tap closes the drawer; Robolectric's frames don't run its slide, so it ends here.
        drawer.closeDrawer(GravityCompat.START, false)
        var waited = 0
        while (DataProvider.getInstance().currentRoute?.routeId != routeId && waited < 60) { Screen.settle(250); waited++ }
        Screen.settle(1000)
        assertTrue(main.fragment is StopScreenFragment)
        return main
    }

    /** Starts the activity [from] asked for, as the device would. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): Pair<T, Intent> {
        var waited = 0
        while (shadowOf(from).peekNextStartedActivityForResult() == null && waited < 40) { Screen.settle(250); waited++ }
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: throw AssertionError("nothing was opened")
        assertEquals(cls.name, intent.component!!.className)
        val next = Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }.get()
        Screen.settle(1500)
        return next to intent
    }

    /** The add-stops screen's upload tab: the stops screen's address input, then its import link. */
    private fun openUploadTab(): AddDestinationActivity {
        val main = openTodaysStops()
        main.findViewById<View>(R.id.stopScreenBottomAddressInputEditText)!!.performClick()
        val search = follow(main, AddressInputActivity::class.java).first
        var waited = 0
        while (search.findViewById<View>(R.id.import_address_text_view)?.isShown != true && waited < 40) { Screen.settle(250); waited++ }
        search.findViewById<View>(R.id.import_address_text_view)!!.performClick()
        return follow(search, AddDestinationActivity::class.java).first
    }

    /**
     * Taps the control that reads [text] as a finger does: the screen scrolled to it, then a touch
     * at its centre, which reaches it only where it lies on the phone's screen with a size.
     */
    private fun tap(activity: Activity, text: String) = touch(activity,
        Screen.views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("nothing reads '$text': " + Screen.texts(activity)))

    /** A finger's tap at the centre of [view], scrolled onto the screen first. */
    private fun touch(activity: Activity, view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        Screen.settle(300)
        val shown = Rect()
        assertTrue("$view is not on the screen with a size: $shown", view.getGlobalVisibleRect(shown) && view.height > 0 && shown.height() == view.height)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        Screen.settle(300)
    }

    /** Upload ("Choose a file"), tapped on a phone's screen, then the file [csv] picked in the document picker it opens. */
    private fun upload(add: AddDestinationActivity, csv: String) {
        val file = File(app.cacheDir, "stops.csv").apply { writeText(csv) }
        tap(add, app.getString(R.string.file_chooser))
        val picker = shadowOf(add).nextStartedActivityForResult
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "com.velteza.alvevik.provider", file)))
    }

    /**
     * Sign-in's step that SignedInStandIn leaves out (the profile's geocoding service is kept), and
     * the device's part: it trusts the geocoding service's certificate for socket.io's connections.
     */
    private fun geocodingServiceOfTheAccount() {
        val credentials = object : AuthCredentialsProvider {
            override val hasSession = true
            override val memberId = standIn.memberId
            override fun sessionCredential() = AuthToken.get()
        }
        val profile = RetrofitProvider.get("http://127.0.0.1:${standIn.server.port()}/", OkHttpClientProvider.get(),
            setOf(GsonConverterFactory.create())).create(ProfileApi::class.java)
        assertTrue(runBlocking { GeocodingServiceRepositoryImpl(profile, credentials, UserAccountPreferences(app, KeystoreSensitivePreferenceCodec())).fetch() })
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setCertificateEntry("geo", StandInServer.geocoderCertificate()) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }.trustManagers[0] as X509TrustManager
        val client = OkHttpClient.Builder()
            .sslSocketFactory(SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }.socketFactory, trust).build()
        IO.setDefaultOkHttpCallFactory(client)
        IO.setDefaultOkHttpWebSocketFactory(client)
    }

    @Test
    fun aFileOfAddressesUploadedInTheAddStopsScreenIsGeocodedAndItsStopsReachTheServerAndTheLocalRoute() {
        addContact("12 Bakery Lane", 40.75, -73.98)
        addContact("5 Mill Road", 40.76, -73.97)
        geocodingServiceOfTheAccount()
        val add = openUploadTab()
        upload(add, "address,alias\n12 Bakery Lane,Bakery\n5 Mill Road,Mill\n")

        // Each row comes back from the geocoding service with the place the account holds.
        assertTrue(Screen.waitFor(add, "5 Mill Road"))
        add.findViewById<View>(R.id.upload_tab_save_and_close_btn)!!.performClick()
        var waited = 0
        while ("5 Mill Road" !in serverStops() && waited < 80) { Screen.settle(250); waited++ }
        val stops = listOf("Depot", "Stop", "12 Bakery Lane", "5 Mill Road")
        assertEquals(stops, serverStops())
        assertEquals(listOf(40.75, 40.76), serverAddresses().drop(2).map { it["lat"].asDouble })
        assertEquals(stops, DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.map { it.name })
    }

    @Test
    fun aFileWhoseAddressesHaveNoHouseNumberIsRefusedAndAddsNoStop() {
        val add = openUploadTab()
        // The screen's location client connects to Play services: their error dialog stays away.
        assertFalse(Screen.texts(add).toString(), Screen.texts(add).any { "Google Play services" in it })
        upload(add, "address\nBakery Lane\nMill Road\n")
        assertTrue(Screen.waitFor(add, app.getString(R.string.google_drive_import_failed_title)))
        assertEquals(listOf("Depot", "Stop"), serverStops())
    }

    @Test
    fun anAddressTypedInTheAddStopsScreensSearchFieldIsAddedToTheRouteOnTheServerAndLocally() {
        addContact("12 Bakery Lane", 40.75, -73.98)
        val main = openTodaysStops()
        touch(main, main.findViewById(R.id.stopScreenBottomMicIconBtn)!!)
        val add = follow(main, AddDestinationActivity::class.java).first
        // The driver backs out of the voice prompt it opens, and searches by hand.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        tap(add, app.getString(R.string.search))
        // Nothing to add before an address is chosen.
        assertFalse(Screen.sees(add, app.getString(R.string.add_and_close)))
        val field = add.findViewById<EditText>(R.id.search_address_edittext)!!
        touch(add, field)
        field.setText("Bakery")
        assertTrue(Screen.waitFor(add, "12 Bakery Lane"))
        tap(add, "12 Bakery Lane")
        tap(add, app.getString(R.string.add_and_close))

        var waited = 0
        while ("12 Bakery Lane" !in serverStops() && waited < 80) { Screen.settle(250); waited++ }
        assertEquals(listOf("Depot", "Stop", "12 Bakery Lane"), serverStops())
        assertEquals(listOf("Depot", "Stop", "12 Bakery Lane"), DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.map { it.name })
        assertTrue(add.isFinishing)
    }

    @Test
    fun anAddressTypedInTheStopsScreensSearchBecomesAStopOfTheRouteOnTheServer() {
        addContact("12 Bakery Lane", 40.75, -73.98)
        val main = openTodaysStops()
        main.findViewById<View>(R.id.stopScreenBottomAddressInputEditText)!!.performClick()
        val search = follow(main, AddressInputActivity::class.java).first
        val field = search.findViewById<EditText>(R.id.searchInputEditText)!!

        // Nothing the account knows matches: the list says so.
        field.setText("Nowhere Street")
        assertTrue(Screen.waitFor(search, "No addresses found"))

        field.setText("Bakery")
        assertTrue(Screen.waitFor(search, "12 Bakery Lane"))
        Screen.click(search, "12 Bakery Lane")
        assertTrue(Screen.waitFor(search, "Add next stop"))
        Screen.click(search, "Add next stop")

        var waited = 0
        while ("12 Bakery Lane" !in serverStops() && waited < 80) { Screen.settle(250); waited++ }
        assertEquals(listOf("Depot", "Stop", "12 Bakery Lane"), serverStops())
        assertEquals(listOf("Depot", "Stop", "12 Bakery Lane"), DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.map { it.name })
        // The preview gives way to the search, for the next stop.
        Screen.settle(1000)
        assertFalse(Screen.texts(search).toString(), Screen.texts(search).contains("Add next stop"))
        assertTrue(search.findViewById<View>(R.id.searchInputEditText)!!.isShown)
    }

    /** [count] more stops on today's route at the server. */
    private fun addStops(count: Int) {
        val more = (1..count).joinToString(",") { """{"address":"Stop $it","lat":40.7$it,"lng":-73.9$it}""" }
        OkHttpClientProvider.get().newCall(Request.Builder()
            .url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .put("""{"addresses":[$more]}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    private val limitMessage = "You've reached the free plan's stop limit. Upgrade to add more stops (regularly \$19.98 a month)."

    @Test
    fun onTheFreePlanARouteAtItsStopLimitGetsTheUpgradePromptAndNoAddStopScreenFromTheAddressField() {
        // The free plan holds 10 stops besides the depot (AccountUtils.getStopsLimit): today's route gets 9 more.
        addStops(9)
        val stops = serverStops()
        assertEquals(11, stops.size)
        val main = openTodaysStops()
        touch(main, main.findViewById(R.id.stopScreenBottomAddressInputEditText)!!)

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, limitMessage))
        // The prompt's own window holds its two buttons (the free plan's banner reads "Upgrade now" too).
        val prompt = Screen.roots(main).map { root -> Screen.views(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() } }
            .single { limitMessage in it }
        assertTrue(prompt.toString(), prompt.containsAll(listOf("Upgrade now", "Cancel")))
        Screen.settle(1000)
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertEquals(stops, serverStops())
    }

    @Test
    fun onTheFreePlanAStopPastTheLimitFromTheAddressInputIsNotAddedAndTheStopsScreenSaysWhy() {
        // Nine stops besides the depot: the tenth fits the free plan, the eleventh does not.
        addStops(8)
        addContact("5 Mill Road", 40.76, -73.97)
        addContact("9 Harbor View", 40.77, -73.96)
        // The plans have been opened, so the address input knows the prices and asks first.
        val pricesLoaded = SubscriptionPriceStorage.legacyPricesLoaded
        SubscriptionPriceStorage.legacyPricesLoaded = true
        try {
            val main = openTodaysStops()
            touch(main, main.findViewById(R.id.stopScreenBottomAddressInputEditText)!!)
            val (search, asked) = follow(main, AddressInputActivity::class.java)
            for (place in listOf("5 Mill Road", "9 Harbor View")) {
                search.findViewById<EditText>(R.id.searchInputEditText)!!.setText(place.substringAfter(' '))
                assertTrue(Screen.waitFor(search, place))
                tap(search, place)
                assertTrue(Screen.waitFor(search, "Add next stop"))
                tap(search, "Add next stop")
                Screen.settle(1000)
            }
            assertTrue(Screen.texts(search).toString(), Screen.waitFor(search, "Upgrade to add more stops (regularly \$19.98 a month)."))
            upgradeNow(search)
            assertTrue(search.isFinishing)
            shadowOf(main).receiveResult(asked, shadowOf(search).resultCode, shadowOf(search).resultIntent)

            // The stops screen tells why, and offers the upgrade; the eleventh stop was not sent.
            assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, limitMessage))
            assertEquals(listOf("Depot", "Stop") + (1..8).map { "Stop $it" } + "5 Mill Road", serverStops())
        } finally {
            SubscriptionPriceStorage.legacyPricesLoaded = pricesLoaded
        }
    }

    /** A finger on the upgrade prompt's own Upgrade now, in the dialog's window over [activity]. */
    private fun upgradeNow(activity: Activity) {
        val upgrade = Screen.views(Screen.roots(activity).last()).single { it.isShown && it is TextView && it.text.toString() == "Upgrade now" }
        val at = IntArray(2).also { upgrade.getLocationInWindow(it) }
        Screen.touch(upgrade, List(2) { Offset(at[0] + upgrade.width / 2f, at[1] + upgrade.height / 2f) })
    }

    @Test
    fun onTheFreePlanAFileOfTwoStopsPastTheLimitIsNotAddedAndTheStopsScreenSaysWhy() {
        // Nine stops besides the depot: a file of two would make eleven, one past the free plan's ten.
        addStops(8)
        addContact("12 Bakery Lane", 40.75, -73.98)
        addContact("5 Mill Road", 40.76, -73.97)
        geocodingServiceOfTheAccount()
        val main = openTodaysStops()
        val stops = serverStops()
        touch(main, main.findViewById(R.id.stopScreenBottomAddressInputEditText)!!)
        val (search, asked) = follow(main, AddressInputActivity::class.java)
        assertTrue(Screen.waitFor(search, "Import addresses"))
        touch(search, search.findViewById(R.id.import_address_text_view)!!)
        val (add, imported) = follow(search, AddDestinationActivity::class.java)
        upload(add, "address,alias\n12 Bakery Lane,Bakery\n5 Mill Road,Mill\n")
        assertTrue(Screen.waitFor(add, "5 Mill Road"))
        touch(add, add.findViewById(R.id.upload_tab_save_and_close_btn)!!)
        assertTrue(Screen.texts(add).toString(), Screen.waitFor(add, limitMessage))
        upgradeNow(add)
        shadowOf(search).receiveResult(imported, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        assertTrue(search.isFinishing)
        shadowOf(main).receiveResult(asked, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        // The stops screen tells why, and offers the upgrade; neither stop was sent.
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, limitMessage))
        assertEquals(stops, serverStops())
    }

    @Test
    fun aStopEditedFromItsMenuInTheEditedRouteReachesTheServerAndTheLocalRoute() {
        val main = openTodaysStops()
        Screen.click(main, "Edit route")
        val row = Screen.roots(main).flatMap { Screen.views(it) }
            .first { it.parent is RecyclerView && Screen.views(it).any { v -> v is TextView && v.text.toString() == "Stop" } }
        row.findViewById<View>(R.id.popupMenuContainer)!!.performClick()
        Screen.settle(500)
        Screen.click(main, "Edit")
        val (editor, asked) = follow(main, EditDestinationActivity::class.java)

        editor.findViewById<EditText>(R.id.aliasEditText)!!.setText("Back door")
        editor.findViewById<View>(R.id.editDestinationButton)!!.performClick()
        var waited = 0
        while (!editor.isFinishing && waited < 40) { Screen.settle(250); waited++ }
        shadowOf(main).receiveResult(asked, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Screen.settle(1000)

        assertEquals("Back door", serverAddresses().single { it["address"].asString == "Stop" }["alias"].asString)
        assertEquals("Back door", DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses.single { it.name == "Stop" }.alias)
    }

    @Test
    fun theNoRouteReminderOpensTheRouteEditorWhoseSavedRouteOpensOnItsStopsScreen() {
        // The reminder notification opens the main screen with its id.
        val main = Robolectric.buildActivity(MainTabActivity::class.java,
            Intent(app, MainTabActivity::class.java).putExtra("INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID", 7L))
            .setup().also { opened.add(it) }.get()
        Screen.settle(3000)
        val (editor, asked) = follow(main, CreateOrEditRouteActivity::class.java)
        editor.findViewById<TextInputLayout>(R.id.routeNameTitle)!!.editText!!.setText("Evening run")
        editor.findViewById<View>(R.id.save_route_wizard_button)!!.performClick()
        var waited = 0
        while (!editor.isFinishing && waited < 40) { Screen.settle(250); waited++ }

        shadowOf(main).receiveResult(asked, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Screen.settle(2000)
        assertTrue(main.fragment is StopScreenFragment)
        assertTrue(Screen.texts(main).contains("Evening run"))
        assertEquals("Evening run", DBAdapter.getInstance(app).getRouteById(DataProvider.getInstance().currentRoute.tableId).routeName)
    }
}
