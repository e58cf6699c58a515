package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The route screen's bundled stops, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BundledStopsJobsTest : CompletionStandIn() {

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    /** The server's stops of the route: address, visited flag and status. */
    private fun serverStops(routeId: String): List<String> {
        val request = Request.Builder().url("http://127.0.0.1:8080/api.v4/route.php?route_id=$routeId").header("Authorization", "Bearer " + AuthToken.get()).build()
        return OkHttpClientProvider.get().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }["addresses"]
            .asJsonArray.map { it.asJsonObject }.map { it["address"].asString + ":" + it["is_visited"].asBoolean + ":" + it["additional_status"].asString }
    }

    /**
     * A bundle's info on the route screen lists the bundle's stops, each with its own actions; the
     * Arrived of its first stop there marks the whole bundle visited on the server.
     */
    @Test
    fun theBundlesInfoOnTheRouteScreenListsItsStops() {
        val routeId = plannedRoute("PKG-1", "PKG-2", bundled = true)
        val main = openRouteScreen("Parcels")
        // The route screen shows the bundle as one row, under its first stop.
        tapOnRow(main, "1 Elm St", "Address Info")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2 Elm St"))
        assertEquals(2, Screen.texts(main).count { it == "<Show Destination More Options>" })

        // A stop's menu is a sheet that animates on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        // The bundle's first stop: a later one would first offer to skip the stops before it.
        tapOnRow(main, "1 Elm St", "Show Destination More Options")
        Screen.click(main, "Arrived")
        val arrived = listOf("Depot:false:", "1 Elm St:true:", "2 Elm St:true:")
        assertTrue(serverStops(routeId).toString() + Screen.texts(main), BackgroundJobs.settleUntil { serverStops(routeId) == arrived })
    }
}
