package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.alvevik.utils.Settings
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity
import com.velteza.standin.billing.PlayStoreStandIn
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A stop of today's route on the route screen, reached from the route list: its details' site map, navigation to it, Back to the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteStopJobsTest : CompletionStandIn() {

    /** Plans today's route (named Parcels) on the server, its first stop with a site map, and opens it on the route screen (of a paid plan unless told). */
    private fun openRoute(freePlan: Boolean = false): MainTabActivity {
        val body = """{"parameters":{"route_name":"Parcels","route_date":"${LocalDate.now()}","route_time":43200},
            "addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},
            {"address":"1 Elm St","lat":40.73,"lng":-73.99,"location_sitemap_url":"$SITE_MAP"},{"address":"2 Elm St","lat":40.74,"lng":-73.99}]}"""
        okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/routes/create-raw.php")
                .header("Authorization", "Bearer " + com.velteza.alvevik.core.network.utils.AuthToken.credentialForRequest())
                .post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute().close()
        return if (freePlan) openRouteScreen("Parcels", "ANDROID_FREE", FREE_PLAN, "Free") else openRouteScreen("Parcels")
    }

    /** The server keeps a stop's site map: the stop's details (its page's address info) offer its tab, which opens the site map screen on it. */
    @Test
    fun theSiteMapTabOpensTheStopsSiteMap() {
        val main = openRoute()
        Screen.click(main, "1 Elm St")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1/2"))
        Screen.click(main, "<Address info>")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "1. 1 Elm St"))

        Screen.click(main, "Site map")

        assertEquals(RouteFeatureNavKeys.SiteMap(listOf(SITE_MAP), listOf(false)), main.appNavigator.currentTopKey())

        // Back closes the viewer onto the stop's details, the main screen staying as it is.
        main.onBackPressedDispatcher.onBackPressed()
        Screen.settle(1000)
        assertFalse(main.isFinishing)
        assertTrue(Screen.texts(main).toString(), Screen.texts(main).contains("1. 1 Elm St"))
    }

    /**
     * On a started route, Navigate to its next stop opens the in-app navigation and tells the server that navigation was
     * opened; once Maps is chosen in Settings, the route screen's Navigate and the classic stops screen's navigate icon open Maps.
     */
    @Test
    fun navigateToTheNextStopOpensNavigationAndReportsIt() {
        // The host's part: a Maps app that handles geo: links.
        val maps = ComponentName(MAPS, "$MAPS.MapsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps"
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val main = openRoute()
        Screen.click(main, "Start route")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Navigate"))

        Screen.click(main, "Navigate")

        assertTrue(BackgroundJobs.settleUntil { store.reported("driver@example.com", "open_nav") == "true" })
        assertEquals(NavigationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(Screen.texts(main).none { it.contains("Not found.") })

        // Settings → Navigation → Navigation app → Maps; the route screen's Navigate, then the classic stops screen's, open Maps.
        Screen.tapDrawerItem(main, "Settings")
        Screen.click(main, "Navigation")
        Screen.click(main, app.getString(R.string.profile_navigation_app_title))
        Screen.click(main, "Maps")
        repeat(2) { main.onBackPressedDispatcher.onBackPressed(); Screen.settle(1000) }
        Screen.click(main, "Parcels")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Navigate"))
        Screen.click(main, "Navigate")
        assertEquals(MAPS, shadowOf(main).nextStartedActivity.`package`)
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(false)
        Screen.tapDrawerItem(main, "Stops")
        tapRowBox(main, "1 Elm St", R.id.navigateCheckBox)
        assertEquals(MAPS, shadowOf(main).nextStartedActivity?.`package`)
    }

    /** On the free plan, Completed in a stop's menu shows the plan comparison, at the store's prices (the store stand-in's, which the test sets). */
    @Test
    fun aStopsCompletedOnTheFreePlanShowsThePlanComparison() {
        PlayStoreStandIn.current().apply {
            offerSubscription("basic_monthly", "P1M", "$7.99", 7_990_000, "USD")
            offerSubscription("basic_yearly", "P1Y", "$69.99", 69_990_000, "USD")
            offerSubscription("enhanced_monthly", "P1M", "$14.99", 14_990_000, "USD")
            offerSubscription("enhanced_yearly", "P1Y", "$139.99", 139_990_000, "USD")
        }
        // The signed-in driver's plan, as the sign-in keeps it.
        Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", FREE_PLAN)
        val main = openRoute(freePlan = true)
        tapOnRow(main, "1 Elm St", "Address More Options")
        Screen.click(main, app.getString(R.string.address_bulk_action_mark_as_completed))

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "$7.99"))
        assertTrue(Screen.texts(main).contains("$14.99"))
    }

    /** On the free plan's route list, the route screen opened from it leaves on Back, as the device's key gives it, for that list, the app staying open. */
    @Test
    fun backOnTheRouteScreenReturnsToTheRouteList() {
        Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", FREE_PLAN)
        val main = openRoute(freePlan = true)

        main.onBackPressed()

        assertFalse(main.isFinishing)
        assertTrue(main.appNavigator.currentTopKey() is RouteListNavKeys.RouteList)
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, main.getString(R.string.route_list_screen_title)))

        // Back on the route list, the main screen, leaves the app.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private companion object {
        /** The mobile free plan's account type. */
        const val FREE_PLAN = 30
        const val SITE_MAP = "http://127.0.0.1:8080/uploads/yard.png"
        const val MAPS = "com.google.android.apps.maps"
    }
}
