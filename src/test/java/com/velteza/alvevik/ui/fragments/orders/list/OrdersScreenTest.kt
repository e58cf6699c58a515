package com.velteza.alvevik.ui.fragments.orders.list

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.RealTimeDevice
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AddressInputActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.activities.PackageSorterActivity
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity
import com.velteza.alvevik.ui.fragments.ManualBarcodeInputFragment
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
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
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Orders (drawer 13): the list, its search and facility filter, Back leaving its selection mode, picked orders added to a route or planned as a new one (which takes its server id from the optimization's real-time event), an order's details (accepted, then delivered through its stop's completion) and navigation to it, an order found in the package sorter by its typed code, a dispatcher's new order reaching the open list in real time, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrdersScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /** The last screen [openOrders] opened; a recreated activity takes its place in it. */
    private var screen: ActivityController<MainTabActivity>? = null
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        // The local database too: the next test's order would otherwise join this test's route.
        BackgroundJobs.reset(app as RouteForMeApplication)
    }

    private fun call(path: String, body: String? = null, method: String = "POST"): String {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/$path")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .apply { if (body != null) method(method, body.toRequestBody("application/json".toMediaType())) }
            .build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    private fun addOrder(address: String, status: Int, more: String = "") {
        call("api.v4/order.php", """{"address_1":"$address","cached_lat":40.7,"cached_lng":-74.0,"last_status":$status$more}""")
    }

    /** The signed-in main screen with the drawer's Orders entry chosen. */
    private fun openOrders(firstOrder: String = ""): MainTabActivity {
        Screen.online(app)
        // The user lets the app read the location (the list loads on a granted location).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        addOrder("12 Bakery Lane", 0, firstOrder)
        addOrder("9 Harbor Road", 14, ""","custom_data":{"BARCODE":"PKG-200"}""")
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screen = it }.get()
        Screen.settle(3000)
        activity.selectItem(13)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "12 Bakery Lane"))
        return activity
    }

    /** The device knows where it is (its GPS fix), as the host would report it. */
    private fun gpsFix() {
        BackgroundJobs.gpsFix(app, 40.71, -74.01)
        // The app's location manager is process-wide; this device's starts afresh.
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VLLocationManager.createInstance(app)
    }

    /** A finger's tap at [view]'s centre, which reaches it only where it lies on the phone's screen with a size. */
    private fun tapAtCentre(activity: Activity, view: View) {
        val shown = Rect()
        assertTrue("not on the screen with a size: $shown", view.isShown && view.getGlobalVisibleRect(shown) && view.height > 0 && shown.height() == view.height)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        Screen.settle(500)
    }

    /** Swipes an order's details up by half their height, a finger's path over them, until [text] shows in them (up to 3 swipes); says whether it shows. */
    private fun swipeDetailsTo(info: Activity, text: String): Boolean {
        val details = info.findViewById<View>(R.id.scroll_view)!!
        val rows = Rect().also { details.getGlobalVisibleRect(it) }
        repeat(3) {
            if (Screen.sees(info, text)) return true
            Screen.touch(details, (0..8).map { Offset(rows.exactCenterX(), rows.bottom - 1f - it * rows.height() / 16f) })
        }
        return Screen.sees(info, text)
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

        // A long press picks the order (selection mode); Back, as the device's key gives it, leaves selection mode, the app staying open.
        Screen.roots(activity).flatMap { Screen.views(it) }.first { it.isShown && it is TextView && it.text.toString() == "9 Harbor Road" }
            .let { text -> generateSequence(text) { it.parent as? View }.first { it.isLongClickable }.performLongClick() }
        Screen.settle(500)
        assertTrue(Screen.texts(activity).toString(), "Select orders" in Screen.texts(activity))
        activity.onBackPressed()
        Screen.settle(500)
        assertFalse(activity.isFinishing)
        assertFalse(Screen.texts(activity).toString(), "Select orders" in Screen.texts(activity))
        assertTrue(activity.findViewById<View>(R.id.orderSearchView)!!.isShown)
    }

    @Test
    fun pickedOrdersReviewedAreInsertedIntoAnExistingRoute() {
        val routeId = standIn.addRoute("North loop", LocalDate.now())
        val activity = openOrders()
        Screen.click(activity, "Add to route")
        assertFalse(Screen.texts(activity).toString(), "Checkbox" in Screen.texts(activity))
        Screen.click(activity, "12 Bakery Lane")
        Screen.click(activity, "9 Harbor Road")
        Screen.click(activity, "Next")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Plan new route", 5000))

        Screen.click(activity, "Add to route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North loop", 10000))
        Screen.click(activity, "North loop")
        Screen.click(activity, "Confirm")
        Screen.settle(5000)

        val route = call("api.v4/route.php?route_id=$routeId")
        // Both orders are stops of the route now, each where it lengthens the route least.
        assertEquals(listOf("12 Bakery Lane", "9 Harbor Road", "Depot", "Stop"),
            Regex("\"address\":\"([^\"]*)\"").findAll(route).map { it.groupValues[1] }.sorted().toList())
    }

    /** A rotation while the insert dialog shows: the activity is recreated and restores the dialog with its text (its Confirm's callback, set on the replaced route list, does not survive, so the insertion is not checked). */
    @Test
    fun theInsertIntoRouteDialogShowsAgainAfterTheActivityIsRecreated() {
        standIn.addRoute("North loop", LocalDate.now())
        val activity = openOrders()
        Screen.click(activity, "Add to route")
        Screen.click(activity, "12 Bakery Lane")
        Screen.click(activity, "9 Harbor Road")
        Screen.click(activity, "Next")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Plan new route", 5000))
        Screen.click(activity, "Add to route")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "North loop", 10000))
        Screen.click(activity, "North loop")
        assertTrue(Screen.texts(activity).toString(), "2 orders will be added to North loop" in Screen.texts(activity))

        activity.recreate()
        Screen.settle(3000)
        val restored = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        assertTrue(restored is MainTabActivity && restored !== activity)
        assertTrue(Screen.texts(restored).toString(), Screen.waitFor(restored, "2 orders will be added to North loop", 5000))
        assertTrue(Screen.texts(restored).toString(), Screen.sees(restored, "Confirm"))
        // The restored screen and its dialog are closed, so they do not stay over the next test.
        BackgroundJobs.close(screen!!)
    }

    @Test
    fun pickedOrdersPlanANewRouteFromTheChosenDepartureWhichTakesItsServerIdOnceOptimized() {
        standIn.addRoute("North loop", LocalDate.now())
        RealTimeDevice.on(app, standIn.memberId)
        val activity = openOrders()
        Screen.click(activity, "Add to route")
        Screen.click(activity, "12 Bakery Lane")
        Screen.click(activity, "9 Harbor Road")
        Screen.click(activity, "Next")
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Plan new route", 5000))
        Screen.click(activity, "Plan new route")
        Screen.settle(2000)
        Screen.click(activity, app.getString(R.string.route_settings_confirm))
        Screen.settle(1000)

        // The route settings ask where the route starts; the address screen picks one.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddressInputActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("address", Address("1 Depot Street", 40.71, -74.0)))
        Screen.settle(3000)
        assertEquals(listOf("1 Depot Street", "12 Bakery Lane", "9 Harbor Road"), DataProvider.getInstance().currentRoute.addresses.map { it.name })
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Optimize"))

        // Optimize plans the route on the server, which publishes the result as a real-time event: the route takes its id.
        assertTrue(RealTimeDevice.subscribed(standIn.server, standIn.memberId))
        Screen.click(activity, "Optimize")
        Screen.settle(1000)
        Screen.roots(activity).flatMap { Screen.views(it) }.single { it.id == R.id.text_view_confirm }.performClick()
        assertTrue(BackgroundJobs.settleUntil(20000) { !DataProvider.getInstance().currentRoute.routeId.isNullOrEmpty() })
        val routeId = DataProvider.getInstance().currentRoute.routeId
        assertEquals(routeId, DBAdapter.getInstance(app).currentRoute.routeId)
        val route = call("api.v4/route.php?route_id=$routeId", method = "GET")
        assertEquals(listOf("1 Depot Street", "12 Bakery Lane", "9 Harbor Road"),
            JsonParser.parseString(route).asJsonObject["addresses"].asJsonArray.map { it.asJsonObject["address"].asString }.sorted())
    }

    /** A dispatcher's new order on the server reaches the driver's Orders list, opened right after sign-in, through the real-time service. */
    @Test
    fun anOrderAddedOnTheServerShowsOnTheOpenList() {
        RealTimeDevice.on(app, standIn.memberId)
        // The driver's free plan, as the sign-in stored it.
        com.velteza.alvevik.utils.Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", 30)
        val activity = openOrders()
        assertTrue(BackgroundJobs.settleUntil { standIn.server.pusher().hasSubscribers("private-member-${standIn.memberId}") })

        addOrder("5 Quay Street", 0)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "5 Quay Street", 10000))
    }

    @Test
    fun theFacilityFilterShowsOnlyTheOrdersOfTheChosenFacility() {
        val north = call("modules/api/v5.0/facilities", """{"facility_alias":"North hub","address":"1 Hub Road"}""")
        call("modules/api/v5.0/facilities", """{"facility_alias":"South hub","address":"2 Hub Road"}""")
        val activity = openOrders(""","facilities":[$north]""")
        Screen.settle(1000)
        Screen.click(activity, "All facilities")
        val popup = Screen.views(Screen.roots(activity).last())
        assertTrue(popup.any { it is TextView && it.text.toString() == "South hub" })
        var row: View? = popup.first { it is TextView && it.text.toString() == "North hub" }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        Screen.settle(3000)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), "12 Bakery Lane" in shown)
        assertFalse(shown.toString(), "9 Harbor Road" in shown)
    }

    @Test
    fun theCodeOfAnOrderTypedInThePackageSorterOpensTheOrder() {
        val activity = openOrders()
        tapAtCentre(activity, activity.findViewById(R.id.btnScan)!!)
        val sorter = started() as PackageSorterActivity
        // Camera scanning is the device's; the user types the label's code instead, in the scan panel's field.
        tapAtCentre(sorter, sorter.findViewById<BarcodeInputOutputView>(R.id.scannerBarcodeInputOutputView)!!.editText)
        sorter.supportFragmentManager.fragments.filterIsInstance<ManualBarcodeInputFragment>().single()
        Screen.typeOnKeyboard(sorter, "PKG-200")
        Screen.click(sorter, "Search")
        Screen.settle(2000)
        val info = started()
        assertTrue(info is NewOrderInfoActivity)
        Screen.settle(2000)
        val own = Screen.views(info.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(own.toString(), own.containsAll(listOf("9 Harbor Road", "PKG-200")))
        assertFalse(own.toString(), "12 Bakery Lane" in own)
    }

    @Test
    fun anOrderAcceptedAndThenDeliveredInItsDetailsReachesTheServer() {
        gpsFix()
        // The account lets its drivers set an order's status; the app reads that setting with its route list.
        call("api.v4/configuration_settings.php", """{"config_key":"SET_ORDER_STATUS_FLOW_ENABLED","config_value":"true"}""", "PUT")
        standIn.addRoute("North loop", LocalDate.now())
        Screen.click(openOrders(""","EXT_FIELD_cube":2.5,"EXT_FIELD_weight":12"""), "12 Bakery Lane")
        val info = started()
        assertTrue(Screen.texts(info).toString(), Screen.waitFor(info, "Accept", 5000))
        // The order's cube and weight show in its details.
        assertTrue(Screen.texts(info).toString(), swipeDetailsTo(info, "2.5 cubes") && swipeDetailsTo(info, "12 lbs"))

        // A finger's tap at Accept's centre, which reaches it only where no bar lies over it.
        tapAtCentre(info, info.findViewById(R.id.accept_order)!!)
        Screen.settle(3000)
        assertTrue(call("api.v4/orders_search.php?query=Bakery", method = "GET").contains("\"last_status\":19"))
        assertTrue(Screen.texts(info).toString(), Screen.texts(info).containsAll(listOf("Accepted", "Unaccept")))
        assertFalse("Accept" in Screen.texts(info))

        // Delivered plans a route to the order and opens its stop's completion screen, whose Done completes the stop.
        info.findViewById<View>(R.id.delivered_button)!!.performClick()
        Screen.settle(5000)
        val completion = Robolectric.buildActivity(MandatoryActionsActivity::class.java, shadowOf(info).nextStartedActivityForResult.intent).setup().get()
        Screen.settle(2000)
        completion.findViewById<View>(R.id.complete_btn)!!.performClick()
        Screen.settle(3000)
        assertTrue(completion.isFinishing)
        val route = call("api.v4/route.php?route_id=${DataProvider.getInstance().currentRoute.routeId}", method = "GET")
        val stop = JsonParser.parseString(route).asJsonObject["addresses"].asJsonArray.map { it.asJsonObject }.single { it.has("order_uuid") }
        assertEquals(route, "Completed", stop["additional_status"].asString)
        completion.finish(); info.finish()
    }

    @Test
    fun navigatingToAnOrderShowsTheRouteFromTheDevicesLocation() {
        gpsFix()
        Screen.click(openOrders(), "12 Bakery Lane")
        val info = started()
        assertTrue(info is NewOrderInfoActivity)
        assertTrue(Screen.texts(info).toString(), Screen.waitFor(info, "12 Bakery Lane", 5000))
        // An order with no cube or weight shows no row for them, nor a 'null' one.
        val own = Screen.views(info.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
        assertFalse(own.toString(), own.any { text -> listOf("null", "cubes", "lbs").any { it in text } })
        // The order's map takes a good part of the phone's screen, its details show below it.
        val orderMap = Rect().also { assertTrue(info.findViewById<View>(R.id.map)!!.getGlobalVisibleRect(it)) }
        val details = Rect().also { assertTrue(info.findViewById<View>(R.id.scroll_view)!!.getGlobalVisibleRect(it)) }
        assertTrue("$orderMap $details", orderMap.height() > info.window.decorView.height / 4 && details.top >= orderMap.bottom && details.height() > 0)
        // The order's map holds the order's marker.
        assertEquals(listOf(LatLng(40.7, -74.0)), Maps.shown(info).single().markers().map { it.position })

        Screen.click(info, "Navigate")
        val navigation = started()
        assertTrue(navigation is NavigationActivity)
        Screen.settle(3000)
        val map = Screen.views(navigation.window.decorView).filterIsInstance<MapView>().single()
        val line = map.mapScene.mapPolylines.single().geometry.vertices
        assertEquals(40.71, line.first().latitude, 1e-4)
        assertEquals(40.7, line.last().latitude, 1e-4)
        navigation.finish()
    }
}
