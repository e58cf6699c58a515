package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The route screen's bundled stops and its stops' action menus, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BundledStopsJobsTest : CompletionStandIn() {

    private fun serverRoute(routeId: String): JsonObject {
        val request = Request.Builder().url("http://127.0.0.1:8080/api.v4/route.php?route_id=$routeId").header("Authorization", "Bearer " + AuthToken.get()).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The server's stops of the route: address, visited flag and status. */
    private fun serverStops(routeId: String) = serverRoute(routeId)["addresses"].asJsonArray.map { it.asJsonObject }
        .map { it["address"].asString + ":" + it["is_visited"].asBoolean + ":" + it["additional_status"].asString }

    /** A bundle's info on the route screen lists the bundle's stops, each with its own actions. */
    @Test
    fun theBundlesInfoOnTheRouteScreenListsItsStops() {
        plannedRoute("PKG-1", "PKG-2", bundled = true)
        val main = openRouteScreen("Parcels")
        // The route screen shows the bundle as one row, under its first stop.
        tapOnRow(main, "1 Elm St", "Address Info")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2 Elm St"))
        assertEquals(2, Screen.texts(main).count { it == "<Show Destination More Options>" })
    }

    /** The Arrived of a bundle's first stop, in the bundle's list, marks the whole bundle visited on the server. */
    @Test
    fun theBundledStopsListedFromTheRouteScreenArriveTogether() {
        val routeId = plannedRoute("PKG-1", "PKG-2", bundled = true)
        val main = openRouteScreen("Parcels")
        tapOnRow(main, "1 Elm St", "Address Info")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2 Elm St"))

        // The bundle's first stop: a later one would first offer to skip the stops before it.
        tapOnRow(main, "1 Elm St", "Show Destination More Options")
        Screen.click(main, "Arrived")
        val arrived = listOf("Depot:false:", "1 Elm St:true:", "2 Elm St:true:")
        assertTrue(serverStops(routeId).toString() + Screen.texts(main), BackgroundJobs.settleUntil { serverStops(routeId) == arrived })
    }

    /**
     * A stop's menu on the route screen marks it skipped, on the server and in the local route,
     * through its completion screen; on a route not yet started, the route is started first, with
     * a notice.
     */
    @Test
    fun aStopsMenuOnTheRouteScreenSkipsItOnceTheRouteIsStarted() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")
        tapOnRow(main, "1 Elm St", "Address More Options")
        Screen.click(main, "Mark as skipped")
        Screen.settle(2000)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.route_state_is_invalid)))
        assertEquals("started", serverRoute(routeId)["route_status"].asString)

        // The route screen asks for the notification permission too; the completion screen is the one it opens.
        val completion = start(generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == MandatoryActionsActivity::class.java.name })
        Screen.settle(1000)
        Screen.click(completion, "Done")
        assertTrue(serverStops(routeId).toString(), BackgroundJobs.settleUntil { serverStops(routeId)[1] == "1 Elm St:true:Skipped" })
        assertEquals(Address.AdditionalStatus.SKIPPED, DataProvider.getInstance().currentRoute.addresses[1].additionalStatus)
        assertEquals(Address.AdditionalStatus.SKIPPED, DBAdapter.getInstance(app).getRouteByRouteID(routeId).addresses[1].additionalStatus)
    }
}
