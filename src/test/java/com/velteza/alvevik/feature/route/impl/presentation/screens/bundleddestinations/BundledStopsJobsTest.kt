package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The route screen's bundled stops, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BundledStopsJobsTest : CompletionStandIn() {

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
}
