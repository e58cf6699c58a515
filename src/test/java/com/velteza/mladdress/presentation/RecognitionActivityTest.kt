/*
 * Drives the address scanner the way the package sorter opens it, on a phone-sized screen. Before
 * each test the app is marked online, location is granted, the shared HTTP client is cleared, a
 * driver is signed in and two address-book places with similar names are added on the server.
 * openSortersSearch opens the scanner with the sorter's extras and a prefilled search, and waits
 * for a map marker. The tests check that the first place is on the map, that tapping the second
 * moves the marker, and that picking from the search returns only that place. After each test the
 * scanner's background jobs are closed and the sign-in and jobs reset.
 */
package com.velteza.mladdress.presentation

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.address.Address2
import app.scanner.ScannerArgsBuilder
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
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

/** The address scanner as the package sorter's assisted sorting opens it: straight to its search for the address it sorts for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecognitionActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: SignedInStandIn
    private var scanner: ActivityController<RecognitionActivity>? = null

    @Before
    fun signIn() {
        Screen.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Calls and pooled connections are dropped so none from an earlier test's server carries
        // over to this one.
        OkHttpClientProvider.get().dispatcher.cancelAll()
        OkHttpClientProvider.get().connectionPool.evictAll()
        standIn = SignedInStandIn(app)
        // Two places of the account that the sorter's address names both.
        for ((address, lat) in listOf("12 Harbor Street" to 40.7200, "14 Harbor Street" to 40.7203)) {
            // A raw authorized POST to the address book, one request per place, with the same
            // longitude and slightly different latitudes.
            val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/address_book.php")
                .header("Authorization", "Bearer " + AuthToken.get())
                .post("""{"address_1":"$address","cached_lat":$lat,"cached_lng":-73.995}""".toRequestBody("application/json".toMediaType())).build()
            // The response is closed at once so its connection goes back to the pool.
            OkHttpClientProvider.get().newCall(request).execute().close()
        }
    }

    @After
    fun release() {
        // scanner is still null if a test failed before opening it, and runCatching keeps a failed
        // close from skipping the rest of the cleanup.
        scanner?.let { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        // The cast expects the test application to be a RouteForMeApplication.
        BackgroundJobs.reset(app as RouteForMeApplication)
    }

    /** The scanner opened with the sorter's extras for a package of "Harbor Street", once the places its search found show. */
    private fun openSortersSearch(): RecognitionActivity {
        val extras = ScannerArgsBuilder.create().withOrderFlow(true).withPackageSorter(true).withEditAddress(true)
            .withSortingFinishedConfirmation(true).withHideCreateOrderScreen(true).withPrefilledAddress("Harbor Street").getExtras()
        // setup drives the activity through create, start and resume, and the controller is kept
        // so release can close its jobs.
        scanner = Robolectric.buildActivity(RecognitionActivity::class.java, Intent(app, RecognitionActivity::class.java).putExtras(extras)).setup()
        val activity = scanner!!.get()
        var waited = 0
        // Waits at most 80 rounds of 250 ms; if no marker shows by then it returns anyway and the
        // assertions fail.
        while (Maps.shown(activity).none { it.markers().isNotEmpty() } && waited < 80) { Screen.settle(250); waited++ }
        return activity
    }

    @Test
    fun severalPlacesFoundForTheSortersAddressShowInAListUnderAMapOfTheFirst() {
        val activity = openSortersSearch()
        // Exactly one map with exactly one marker, and that marker is the first place found.
        assertEquals("12 Harbor Street", Maps.shown(activity).single().markers().single().title)
        // The screen's texts are the failure message, so a miss shows what was on screen.
        assertTrue(Screen.texts(activity).toString(), Screen.sees(activity, "12 Harbor Street") && Screen.sees(activity, "14 Harbor Street"))
    }

    @Test
    fun anotherPlaceTappedInTheListUnderTheMapShowsOnTheMap() {
        val activity = openSortersSearch()
        // Tapping the second place in the list replaces the marker instead of adding another.
        Screen.click(activity, "14 Harbor Street")
        assertEquals("14 Harbor Street", Maps.shown(activity).single().markers().single().title)
    }

    @Test
    fun thePlacePickedInTheSortersSearchIsTheScannersOnlyResult() {
        val activity = openSortersSearch()
        // Back from the list under the map to the search, which lists the same places; the second one is picked.
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.settle(100)
        Screen.click(activity, "14 Harbor Street")
        // Picking a place finishes the scanner straight away.
        assertTrue(activity.isFinishing)
        // The non-null assertion fails the test if the result carries no recognized addresses.
        val result = shadowOf(activity).resultIntent.getParcelableArrayListExtra("RECOGNIZED_ADDRESS_KEY", Address2::class.java)!!
        // Only the picked place is returned, not both places the search found.
        assertEquals(listOf("14 Harbor Street"), result.map { it.name })
    }
}
