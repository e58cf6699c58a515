package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.utils.Settings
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Pages of the main screen's drawer that show what the server sends: Directions, About and the feedback pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DrawerPagesJobsTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)
    private val screens = ArrayList<ActivityController<out Activity>>()
    private val restoreRouteView = BackgroundJobs.keepRouteView(app)

    @After
    fun release() {
        screens.forEach { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        BackgroundJobs.reset(app)
        restoreRouteView()
        // The server's configuration (the crisis warning too) is kept in the preferences, which outlive the Application.
        app.getSharedPreferences(Settings.SETTINGS_USER_PREFERENCES, 0).edit().clear().commit()
    }

    /** The main screen of a driver on the free plan, as the launcher's sign-in opens it, with the route view the driver chose. */
    private fun openMain(newRouteView: Boolean = false): MainTabActivity {
        Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", 30)
        app.settingsApi.setImmersiveRouteViewEnabled(newRouteView)
        Screen.online(app)
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        Screen.settle(3000)
        return main
    }

    private fun webView(activity: Activity) = Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<WebView>().single { it.isShown }

    /** Directions on the current route lists a leg per pair of stops, each heading to the next stop, under the route's totals; the drawer then leaves it. */
    @Test
    fun directionsListTheLegsToEachStop() {
        BackgroundJobs.openAsCurrentRoute(app, standIn.addRoute("North loop", LocalDate.now()))
        val main = openMain()

        Screen.tapDrawerItem(main, "Directions")

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Head to Stop"))
        assertTrue(Screen.texts(main).contains("Start. Depot"))
        assertTrue(Screen.sees(main, "Head to Stop"))

        // The routes' "All routes" row, tapped on its title, leaves it for the route list.
        Screen.tapDrawerItem(main, main.getString(R.string.tab_all_routes))
        assertTrue(Screen.texts(main).toString(), Screen.waitForLaidOut(main, main.getString(R.string.tab_my_routes)))
    }

    /** Back on Settings, and on a drawer page, leaves it, once, for the main screen it was opened over; Back there leaves the app. */
    @Test
    fun backLeavesSettingsAndDrawerPages() {
        val main = openMain(newRouteView = true)
        Screen.tapDrawerItem(main, "Settings")
        val title = app.getString(R.string.profile_settings_title)
        assertTrue(Screen.texts(main).toString(), Screen.texts(main).contains(title))

        main.onBackPressed()
        Screen.settle(1000)

        assertFalse(Screen.texts(main).toString(), Screen.texts(main).contains(title))
        assertFalse(main.isFinishing)
        assertTrue(Screen.texts(main).toString(), Screen.waitForLaidOut(main, main.getString(R.string.route_list_screen_title)))

        Screen.tapDrawerItem(main, "Address book")
        main.onBackPressed()
        Screen.settle(1000)
        assertFalse(main.isFinishing)
        assertTrue(Screen.texts(main).toString(), Screen.waitForLaidOut(main, main.getString(R.string.route_list_screen_title)))
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** An account with its own about page (its custom content setting) shows that page under About. */
    @Test
    fun aboutShowsTheAccountsAboutPage() {
        val setting = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/configuration_settings.php")
            .header("Authorization", "Bearer " + AuthToken.get())
            .put("""{"config_key":"CUSTOM_CONTENT_URL","config_value":"$ABOUT"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClientProvider.get().newCall(setting).execute().close()
        // The account's settings come with its route list.
        standIn.addRoute("North loop", LocalDate.now())
        val main = openMain()

        Screen.tapDrawerItem(main, "About")

        assertEquals(ABOUT, shadowOf(webView(main)).lastLoadedUrl)
    }

    /** The app's start loads the server's configuration; Share feedback and Feedback then show its feedback form. */
    @Test
    fun theFeedbackPagesShowTheServersForm() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        screens.add(Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup())
        Screen.settle(3000)
        val main = openMain()

        for (page in listOf("Share feedback", "Feedback")) {
            Screen.tapDrawerItem(main, page)
            val form = shadowOf(webView(main)).lastLoadDataWithBaseURL?.data.orEmpty()
            assertTrue(page + ": " + form, form.contains("<form") && form.contains("/feedback\""))
        }
    }

    /** The server's crisis warning (at every visited stop, and as the app opens if [atOpening]), and the app started from the launcher, which loads it. */
    private fun startWithCrisisWarning(atOpening: Boolean): MainTabActivity {
        standIn.server.store().setCrisisWarning(JsonParser.parseString("""{"crisis_id":"flood-1","enabled":"true","warn_at_app_opening":"$atOpening",""" +
            """"warn_at_every_x_stop":1,"popup":{"title":"Flood warning","description":"Roads are closed","checklist":[{"text":"Avoid the river road"}]}}""").asJsonObject)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        screens.add(Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup())
        Screen.settle(3000)
        return openMain()
    }

    /** A crisis warning for the app's opening shows its checklist over the main screen. */
    @Test
    fun aCrisisWarningShowsAsTheAppOpens() {
        val main = startWithCrisisWarning(atOpening = true)

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Flood warning"))
        assertTrue(Screen.texts(main).containsAll(listOf("Roads are closed", "Avoid the river road")))

        // A finger's tap at the X's centre closes it.
        val close = Screen.roots(main).flatMap { Screen.views(it) }.single { it.id == R.id.close_popup_image_view }
        val shown = Rect()
        assertTrue("not on the screen with a size: $shown", close.isShown && close.getGlobalVisibleRect(shown) && close.height > 0 && shown.height() == close.height)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0)
            close.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        Screen.settle(500)
        assertFalse(Screen.texts(main).toString(), "Flood warning" in Screen.texts(main))
    }

    /** A crisis warning at every stop shows when a stop is marked visited on the Agenda. */
    @Test
    fun aCrisisWarningShowsWhenAStopIsMarkedVisitedOnTheAgenda() {
        val routeId = standIn.addRoute("North loop", LocalDate.now())
        val main = startWithCrisisWarning(atOpening = false)
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        Screen.tapDrawerItem(main, "Agenda")
        assertFalse(Screen.texts(main).contains("Flood warning"))

        Screen.roots(main).flatMap { Screen.views(it) }.single { it.id == R.id.address_is_visited_checkbox && it.isShown }.performClick()

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Flood warning"))
    }

    private companion object {
        const val ABOUT = "https://about.example.com/fleet"
    }
}
