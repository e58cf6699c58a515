package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** A stop's details on the route screen, reached from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StopDetailsJobsTest : CompletionStandIn() {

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
}
