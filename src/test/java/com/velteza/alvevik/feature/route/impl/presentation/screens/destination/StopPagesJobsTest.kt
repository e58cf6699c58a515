package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.alvevik.utils.location.VLLocationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The route screen's stop pages, a stop's details and the route's details, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StopPagesJobsTest : CompletionStandIn() {

    init {
        // Spinners and sheets animate on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
    }

    /** The device's GPS fix at [latitude], as the location manager reads it when it starts. */
    private fun deviceAt(latitude: Double) {
        BackgroundJobs.gpsFix(app, latitude, -73.99)
        resetLocationManager()
        VLLocationManager.createInstance(app)
    }

    /** Today's route of two parcel stops, planned on the server, opened from the route list in the route screen. */
    private fun openRouteScreen(): MainTabActivity {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1 Elm St"))
        return main
    }

    /** The first stop's page, opened as a user does: the stops sheet pulled up by its handle, then a tap at the centre of the stop's card. */
    private fun openFirstStopPage() = openRouteScreen().also { main ->
        val handle = Screen.nodesAtRest(main).first { it.config.getOrNull(SemanticsProperties.TestTag) == "DragHandle" }
        val from = handle.boundsInWindow.center
        Screen.touch(handle.root as View, List(11) { from.copy(y = from.y * (10 - it) / 10) })
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1 Elm St"))
        // Where the sheet, come to rest, shows the card.
        var card = Screen.nodesAtRest(main).first { Screen.label(it) == "1 Elm St" }
        while (card.config.getOrNull(SemanticsActions.OnClick) == null) card = card.parent!!
        // The centre of the card's part on the screen: a sheet not pulled up all the way leaves its lower part below the window.
        val shown = card.boundsInWindow.let { it.copy(bottom = minOf(it.bottom, (card.root as View).height.toFloat())) }
        Screen.touch(card.root as View, List(2) { shown.center })
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1/2"))
        // The page come to rest before its buttons are tapped.
        Screen.nodesAtRest(main)
    }

    /** From the first stop's page, the next page's stop, at rest, marked Arrived by its more-options menu. */
    private fun arriveAtTheSecondStop(main: MainTabActivity) {
        Screen.nodes(main).first { it.config.getOrNull(SemanticsActions.PageRight) != null }
            .config[SemanticsActions.PageRight].action!!.invoke()
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2/2"))
        // The page come to rest: its buttons are the ones shown, the first page's gone.
        Screen.nodesAtRest(main)
        Screen.click(main, "Show Destination More Options")
        Screen.click(main, "Arrived")
    }

    /** A stop's row opens its page; the next page shows the next stop, whose Arrived (the device at it) marks it visited on the server. */
    @Test
    fun aStopsPageLeadsToTheNextStopWhoseArrivalReachesTheServer() {
        deviceAt(40.74)
        val main = openFirstStopPage()

        arriveAtTheSecondStop(main)
        // The first stop has no status yet: the driver makes this one the next stop.
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Set as next stop"))
        Screen.click(main, "Set as next stop")

        val stop = DataProvider.getInstance().currentRoute.addresses.first { it.name == "2 Elm St" }
        assertTrue(Screen.texts(main).toString(), BackgroundJobs.settleUntil { serverStop(stop)["is_visited"].asBoolean })
    }

    /** Arrived at the next stop with the first one passed over: moved to the end of the route, the first stop comes last on the server and in the app's route. */
    @Test
    fun aStopPassedOverMovesToTheEndOfTheRoute() {
        deviceAt(40.74)
        val main = openFirstStopPage()
        val passedOver = DataProvider.getInstance().currentRoute.addresses.first { it.name == "1 Elm St" }

        arriveAtTheSecondStop(main)
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Move to end of route"))
        Screen.click(main, "Move to end of route")

        assertTrue(BackgroundJobs.settleUntil { serverStop(passedOver)["sequence_no"].asInt == 2 })
        assertTrue(BackgroundJobs.settleUntil { DataProvider.getInstance().currentRoute.addresses.map { it.name } == listOf("Depot", "2 Elm St", "1 Elm St") })
    }

    /** Arrived at a stop far from the device's fix is refused with the distance, and the stop stays unvisited until the device is at it. */
    @Test
    fun arrivingFarFromAStopIsRefused() {
        deviceAt(40.80)
        val main = openFirstStopPage()
        Screen.click(main, "Show Destination More Options")
        Screen.click(main, "Arrived")

        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "away from this stop"))
        Screen.settle(2000)
        val stop = DataProvider.getInstance().currentRoute.addresses[1]
        assertFalse(serverStop(stop)["is_visited"].asBoolean)

        // The driver reaches the stop: the device's GPS gives its place, and Arrived is taken.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = 40.7301; it.longitude = -73.9901; it.accuracy = 5f; it.time = System.currentTimeMillis()
        })
        Screen.settle(2000)
        Screen.click(main, "Show Destination More Options")
        Screen.click(main, "Arrived")
        assertTrue(Screen.texts(main).toString(), BackgroundJobs.settleUntil { serverStop(stop)["is_visited"].asBoolean })
    }

    /** A stop's info opens its details, whose custom data tab shows the stop's custom data from the server. */
    @Test
    fun aStopsDetailsShowItsCustomData() {
        val main = openRouteScreen()
        tapOnRow(main, "1 Elm St", "Address Info")
        val customData = app.getString(com.velteza.alvevik.R.string.custom_data)
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, customData))

        Screen.click(main, customData)
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "PKG-1"))
    }

    /** The route screen's details icon opens the route's details: its driver, then the planned travel time in another tab. */
    @Test
    fun theRoutesDetailsOpenFromTheRouteScreen() {
        val main = openRouteScreen()
        // The stops sheet, pulled up, shows the route's header with its details icon.
        Screen.nodes(main).first { it.config.getOrNull(SemanticsActions.Expand) != null }.config[SemanticsActions.Expand].action!!.invoke()
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Route Details"))
        Screen.click(main, "Route Details")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Demo Driver"))
        Screen.click(main, "Distance and duration")
        // The planned travel time of the route's stops, as the server planned them.
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "05\u202Fmin"))
    }
}
