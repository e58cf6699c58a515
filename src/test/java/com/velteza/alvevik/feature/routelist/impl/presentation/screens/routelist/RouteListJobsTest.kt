package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import android.content.Intent
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The new route list's cards, as a driver on the free plan sees them on the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteListJobsTest : CompletionStandIn() {

    init {
        // The card's menu sheet animates on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
    }

    /** A route the list got from the server shows its planned values on its card, is deleted there from the card's menu, once confirmed, and leaves the list. */
    @Test
    fun aCardsMenuDeletesItsRouteOnTheServer() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        app.getSharedPreferences("settingsUserAccount", 0).edit().putInt("keyUserAccountTypeId", 30).commit()
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(true)
        val main = start(Intent(app, MainTabActivity::class.java)) as MainTabActivity
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "<More>"))
        // The card shows the route's planned duration and distance, each number with its unit.
        assertTrue(Screen.texts(main).toString(), "0\u202Fhr\u202F05\u202Fmin" in Screen.texts(main) && "2.2\u202Fmi" in Screen.texts(main))

        Screen.click(main, "<More>")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Delete route"))
        Screen.click(main, "Delete route")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Delete"))
        Screen.click(main, "Delete")

        val asked = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
            .header("Authorization", "Bearer " + AuthToken.credentialForRequest()).build()
        assertTrue(BackgroundJobs.settleUntil { OkHttpClient().newCall(asked).execute().use { it.code == 404 } })
        assertTrue(Screen.texts(main).toString(), BackgroundJobs.settleUntil { waitForLaidOut(main, "Routes") && "Parcels" !in Screen.texts(main) })
    }

    /** A finished route's details give its actual route duration as the time from its start to its finish. */
    @Test
    fun aFinishedRoutesDetailsShowItsActualDuration() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        // Started two hours ago and finished an hour and a half later.
        val startedAt = System.currentTimeMillis() / 1000 - 7200
        for ((status, at) in listOf("started" to startedAt, "completed" to startedAt + 5400)) {
            OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/modules/api/v5.0/route-status/$routeId")
                .header("Authorization", "Bearer " + AuthToken.credentialForRequest())
                .post("""{"status":"$status","event_timestamp":$at}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        app.getSharedPreferences("settingsUserAccount", 0).edit().putInt("keyUserAccountTypeId", 30).commit()
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(true)
        val main = start(Intent(app, MainTabActivity::class.java)) as MainTabActivity
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Route details"))

        Screen.click(main, "Route details")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Distance and duration"))
        Screen.click(main, "Distance and duration")

        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1\u202Fhr\u202F30\u202Fmin"))
    }
}
