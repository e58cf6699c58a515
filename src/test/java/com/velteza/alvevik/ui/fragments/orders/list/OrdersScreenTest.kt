package com.velteza.alvevik.ui.fragments.orders.list

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.textfield.TextInputLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Orders (drawer 13): the list, its search, adding picked orders to a route, an order's details and navigating to it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrdersScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun addOrder(address: String, status: Int) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/order.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","cached_lat":40.7,"cached_lng":-74.0,"last_status":$status}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    /** The signed-in main screen with the drawer's Orders entry chosen. */
    private fun openOrders(): MainTabActivity {
        Screen.online(app)
        // The user lets the app read the location (the list loads on a granted location).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        addOrder("12 Bakery Lane", 0)
        addOrder("9 Harbor Road", 14)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(3000)
        activity.selectItem(13)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "12 Bakery Lane"))
        return activity
    }

    private fun started(): Activity {
        val intent = shadowOf(app).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { Screen.settle(2000) }
    }

    @Test
    fun theOrdersShowWithTheirStatusAndTheSearchNarrowsThem() {
        val activity = openOrders()
        assertTrue(Screen.texts(activity).containsAll(listOf("9 Harbor Road", "New", "Delivered")))

        // The user types once the screen has been open a while (the search waits 500 ms for typing to stop).
        Screen.settle(1000)
        activity.findViewById<TextInputLayout>(R.id.orderSearchView)!!.editText!!.setText("harbor")
        Screen.settle(2000)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), "9 Harbor Road" in shown)
        assertFalse(shown.toString(), "12 Bakery Lane" in shown)
    }

    @Test
    fun pickedOrdersReviewedAreInsertedIntoAnExistingRoute() {
        val routeId = standIn.addRoute("North loop", LocalDate.now())
        val activity = openOrders()
        Screen.click(activity, "Add to route")
        Screen.click(activity, "12 Bakery Lane")
        Screen.click(activity, "9 Harbor Road")
        Screen.click(activity, "Next")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Plan new route", 5000))

        Screen.click(activity, "Add to route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North loop", 10000))
        Screen.click(activity, "North loop")
        Screen.click(activity, "Confirm")
        Screen.settle(5000)

        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
            .header("Authorization", "Bearer ${AuthToken.get()}").build()
        val route = OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
        // Both orders are stops of the route now, each where it lengthens the route least.
        assertEquals(listOf("12 Bakery Lane", "9 Harbor Road", "Depot", "Stop"),
            Regex("\"address\":\"([^\"]*)\"").findAll(route).map { it.groupValues[1] }.sorted().toList())
    }

    @Test
    fun anOrdersDetailsShowItAndNavigateOpensTheInAppNavigation() {
        Screen.click(openOrders(), "12 Bakery Lane")
        val info = started()
        assertTrue(info is NewOrderInfoActivity)
        assertTrue(Screen.texts(info).toString(), Screen.waitFor(info, "12 Bakery Lane", 5000))

        Screen.click(info, "Navigate")
        val navigation = started()
        assertTrue(navigation is NavigationActivity)
        assertFalse(navigation.isFinishing)
    }
}
