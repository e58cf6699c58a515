package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.alvevik.utils.location.VLLocationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /** On a paid plan, today's route of two parcel stops, opened from the route list in the route screen. */
    private fun openRouteScreen(): MainTabActivity {
        store.grantSubscription("driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400)
        parcelRoute("PKG-1", "PKG-2")
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(true)
        val main = start(Intent(app, MainTabActivity::class.java)) as MainTabActivity
        assertTrue(Screen.texts(main).toString(), laidOut(main, "Parcels"))
        Screen.settle(3000)
        Screen.click(main, "Parcels")
        // The route screen's first opening explains itself once.
        assertTrue(Screen.texts(main).toString(), laidOut(main, "Start route"))
        if (Screen.texts(main).contains("New route view info title")) Screen.click(main, "Ok")
        assertTrue(Screen.texts(main).toString(), laidOut(main, "2 Elm St"))
        return main
    }

    /** Settles until [text] shows, the Compose screens laid out on the way (Robolectric lays out lazy lists on a requested pass). */
    private fun laidOut(activity: Activity, text: String): Boolean {
        repeat(40) {
            if (Screen.texts(activity).any { it.contains(text) }) return true
            Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<RootForTest>().forEach { (it as View).requestLayout() }
            Screen.settle(300)
        }
        return false
    }

    /** A stop's row opens its page; the next page shows the next stop, whose Arrived (the device at it) marks it visited on the server. */
    @Test
    fun aStopsPageLeadsToTheNextStopWhoseArrivalReachesTheServer() {
        BackgroundJobs.gpsFix(app, 40.74, -73.99)
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VLLocationManager.createInstance(app)
        val main = openRouteScreen()
        Screen.click(main, "1 Elm St")
        assertTrue(Screen.texts(main).toString(), laidOut(main, "1/2"))

        Screen.nodes(main).first { it.config.getOrNull(SemanticsActions.PageRight) != null }
            .config[SemanticsActions.PageRight].action!!.invoke()
        assertTrue(Screen.texts(main).toString(), laidOut(main, "2/2"))
        Screen.click(main, "Show Destination More Options")
        Screen.click(main, "Arrived")
        // The first stop has no status yet: the driver makes this one the next stop.
        assertTrue(Screen.texts(main).toString(), laidOut(main, "Set as next stop"))
        Screen.click(main, "Set as next stop")

        val stop = DataProvider.getInstance().currentRoute.addresses.first { it.name == "2 Elm St" }
        assertTrue(Screen.texts(main).toString(), BackgroundJobs.settleUntil { serverStop(stop)["is_visited"].asBoolean })
    }

    /** Arrived at a stop far from the device's fix is refused with the distance, and the stop stays unvisited. */
    @Test
    fun arrivingFarFromAStopIsRefused() {
        val main = openRouteScreen()
        Screen.click(main, "2 Elm St")
        assertTrue(Screen.texts(main).toString(), laidOut(main, "2/2"))
        Screen.click(main, "Show Destination More Options")
        Screen.click(main, "Arrived")

        assertTrue(Screen.texts(main).toString(), laidOut(main, "Too far from destination"))
        Screen.settle(2000)
        assertFalse(serverStop(DataProvider.getInstance().currentRoute.addresses[2])["is_visited"].asBoolean)
    }

    /** A stop's info opens its details, whose custom data tab shows the stop's custom data from the server. */
    @Test
    fun aStopsDetailsShowItsCustomData() {
        val main = openRouteScreen()
        // The first stop's row (after the depot's) and its info icon.
        var info: SemanticsNode? = Screen.nodes(main).filter { Screen.label(it) == "<Address Info>" }[1]
        while (info!!.config.getOrNull(SemanticsActions.OnClick) == null) info = info.parent
        info.config[SemanticsActions.OnClick].action!!.invoke()
        val customData = app.getString(com.velteza.alvevik.R.string.custom_data)
        assertTrue(Screen.texts(main).toString(), laidOut(main, customData))

        Screen.click(main, customData)
        assertTrue(Screen.texts(main).toString(), laidOut(main, "PKG-1"))
    }

    /** The route screen's details icon opens the route's details: its driver, then the planned travel time in another tab. */
    @Test
    fun theRoutesDetailsOpenFromTheRouteScreen() {
        val main = openRouteScreen()
        // The stops sheet, pulled up, shows the route's header with its details icon.
        Screen.nodes(main).first { it.config.getOrNull(SemanticsActions.Expand) != null }.config[SemanticsActions.Expand].action!!.invoke()
        assertTrue(Screen.texts(main).toString(), laidOut(main, "Route Details"))
        Screen.click(main, "Route Details")
        assertTrue(Screen.texts(main).toString(), laidOut(main, "Demo Driver"))
        Screen.click(main, "Route detail tab distance duration")
        // The planned travel time of the route's stops, as the server planned them.
        assertTrue(Screen.texts(main).toString(), laidOut(main, "05Duration unit minute"))
    }
}
