/*
 * Tests the customer tracking screen opened from a tracking link, against the server that
 * SignedInStandIn provides. openLink goes online and creates a two-stop route through the server's
 * raw-route endpoint, with TRK-42 on the second stop. It then builds the activity from a VIEW
 * intent for the given number. The first test first posts a driver position, then checks the
 * page's texts and map markers. The second test uses a number that no stop carries and expects the
 * not-found toast.
 */
package com.velteza.alvevik.ui.activities.customer_tracking

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Customer tracking: the tracking link opens the page of the stop that carries its number. */
@RunWith(RobolectricTestRunner::class)
class CustomerTrackingActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun openLink(number: String): CustomerTrackingActivity {
        Screen.online(app)
        // The request carries the saved auth token, so the route is created for the signed-in
        // account.
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/routes/create-raw.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"parameters":{"route_name":"Parcels"},"addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},
                {"address":"7 Elm Street","lat":40.73,"lng":-73.99,"tracking_number":"TRK-42"}]}""".toRequestBody("application/json".toMediaType()))
            .build()
        // The call runs synchronously and its response is closed at once; only its effect on the
        // server is used.
        OkHttpClientProvider.get().newCall(request).execute().close()
        // The last path segment of the link is the tracking number.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://status.routing.example/track/$number"))
        return Robolectric.buildActivity(CustomerTrackingActivity::class.java, link).setup().get()
    }

    @Test
    fun theLinkShowsTheStopsAddressAndDriver() {
        // The driver's device has sent where it is.
        val track = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/track_set.php?lat=40.72&lng=-74.0")
            .header("Authorization", "Bearer ${AuthToken.get()}").build()
        // The position is sent before openLink, so the page loads with the driver's position
        // already on the server.
        OkHttpClientProvider.get().newCall(track).execute().close()
        val activity = openLink("TRK-42")
        // The test waits up to 10 s for the stop's address.
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "7 Elm Street", 10000))
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Demo Driver"))
        // The page's map holds the stop and the driver.
        val map = Maps.shown(activity).single()
        // There must be exactly two markers: the untitled stop at its coordinates, and "Driver" at
        // the position sent to track_set; the depot gets no marker.
        assertEquals(setOf(null to LatLng(40.73, -73.99), "Driver" to LatLng(40.72, -74.0)), map.markers().map { it.title to it.position }.toSet())
    }

    @Test
    fun anUnknownNumberIsReportedNotFound() {
        openLink("NOPE-1")
        // A fixed 3 s wait is used, since the toast is the only sign of the answer.
        Screen.settle(3000)
        assertEquals("Tracking number NOPE-1 is not found", ShadowToast.getTextOfLatestToast())
    }
}
