package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stop's page on the route screen, opened from its row, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StopPageInfoJobsTest : CompletionStandIn() {

    private fun openStopPage() = openRouteScreen("Parcels").also { main ->
        Screen.click(main, "1 Elm St")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1/2"))
    }

    /** The page's address info icon opens the stop's details over the page. */
    @Test
    fun aStopPagesAddressInfoOpensTheStopsDetails() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openStopPage()
        Screen.click(main, "<Address info>")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1. 1 Elm St"))
    }

    /** Before the route starts, the page's "Go to origin" turns the pages back to the depot's. */
    @Test
    fun goToOriginOnAStopPageShowsTheDepotsPage() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openStopPage()
        Screen.click(main, "Go to origin")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Starts"))
        assertFalse(Screen.texts(main).contains("1/2"))
    }
}
