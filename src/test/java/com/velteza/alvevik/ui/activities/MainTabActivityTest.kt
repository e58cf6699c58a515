package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.routelist.ui.RouteListFragment2
import coil3.SingletonImageLoader
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.feature.routelist.impl.data.StaticMapUrlBuilderImpl
import com.velteza.alvevik.navigation.AppNav3HostFragment
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.fragments.MapFragment
import com.velteza.alvevik.ui.fragments.SettingsFragment
import com.velteza.alvevik.ui.fragments.UsersMapFragment
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.multipackagedelivery.data.db.MultiPackageDeliveryDatabase
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The main screen after sign-in: its route lists, its drawer and the route details. */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)
    private val account = Settings(app, "settingsUserAccount")
    private val screens = ArrayList<ActivityController<MainTabActivity>>()

    @After
    fun stop() {
        // Screens left open, and their route listeners, would act on the next tests' routes.
        screens.forEach { runCatching { BackgroundJobs.close(it) } }
        BackgroundJobs.dropRouteListeners()
        account.putInt(ACCOUNT_TYPE_ID, 0)
        AccountUtils.saveEnabledMarketPlaceFeatures(emptySet())
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /** Signed in on the free plan (the account type sign-in stores), the shell opens on the new route list. */
    private fun startFreeDriver(): MainTabActivity {
        account.putInt(ACCOUNT_TYPE_ID, FREE_PLAN)
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        settle(activity)
        return activity
    }

    /** Robolectric's frames lay views out but draw none, and Compose lays out lazy lists on a layout pass. */
    private fun settle(activity: Activity, ms: Long = 3000) {
        Screen.settle(ms)
        Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<RootForTest>()
            .forEach { (it as View).requestLayout() }
        Screen.settle(300)
    }

    /** Settles until [text] shows, the Compose screens laid out on the way; the texts shown if it never does. */
    private fun waitFor(activity: Activity, text: String): String? {
        repeat(30) {
            if (Screen.texts(activity).contains(text)) return null
            settle(activity, 300)
        }
        return Screen.texts(activity).toString()
    }

    @Test
    fun theRouteListShowsTheDriversRoutesOfTheServer() {
        val routeId = standIn.addRoute("North loop", LocalDate.now())

        val activity = startFreeDriver()

        assertTrue(activity.supportFragmentManager.findFragmentByTag(AppNav3HostFragment.TAG)!!.isVisible)
        assertNull(waitFor(activity, "North loop"))
        // The card's map is the server's image of the route: the image loader keeps what it fetched in its disk cache
        // (the host's graphics do not decode it).
        val map = StaticMapUrlBuilderImpl().forRoute(routeId, isDarkMode = false, cacheToken = null)!!
        val fetched = { SingletonImageLoader.get(app).diskCache!!.openSnapshot(map)?.use { true } == true }
        repeat(20) { if (!fetched()) settle(activity, 300) }
        assertTrue(fetched())
    }

    @Test
    fun aDrawerItemOpensItsScreen() {
        standIn.addRoute("North loop", LocalDate.now())
        val activity = startFreeDriver()

        // The route list's menu icon opens the drawer; the drawer lists today's routes and the screens.
        val views = Screen.roots(activity).flatMap { Screen.views(it) }
        views.filterIsInstance<DrawerLayout>().single().openDrawer(GravityCompat.START, false)
        val items = views.filterIsInstance<RecyclerView>().first { it.id == R.id.nav_items_RV }
        // Today's routes the shell asked the server for are listed under "My routes".
        val todays = views.filterIsInstance<RecyclerView>().first { it.id == R.id.route_items_rv }
        assertTrue(Screen.views(todays).any { it is TextView && it.text.toString() == "North loop" })
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        Screen.settle(300)
        Screen.click(activity, "Settings")
        settle(activity)

        // Beside the new route list, Settings is the Compose settings with the server's account.
        assertNull(waitFor(activity, "driver@example.com"))
    }

    @Test
    fun aRoutesInfoButtonOpensItsDetails() {
        standIn.addRoute("North loop", LocalDate.now())
        val activity = startFreeDriver()
        assertNull(waitFor(activity, "<Route details>"))

        Screen.click(activity, "Route details")
        settle(activity)

        assertNull(waitFor(activity, "Demo Driver"))
        assertTrue(Screen.texts(activity).contains("User"))
    }

    @Test
    fun withoutTheNewRouteListTheDrawersRouteListShowsTheServersRoutes() {
        standIn.addRoute("North loop", LocalDate.now())
        standIn.addRoute("Later loop", LocalDate.now().plusDays(3))
        // No plan stored: the account is none of those the new route list is for.
        account.putInt(ACCOUNT_TYPE_ID, 0)
        Screen.online(app)

        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        settle(activity)

        // Built with the signed-in member, its requests carry the session and list every route.
        assertTrue(activity.getFragment() is RouteListFragment2)
        assertNull(waitFor(activity, "North loop"))
        assertNull(waitFor(activity, "Later loop"))
    }

    @Test
    fun aFirstPageOfMostlyHiddenOrderRoutesStillLetsTheDrawersRouteListLoadTheNextPage() {
        // A paid plan: the free plan lets the server make only ten routes a month.
        standIn.server.store().grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86400)
        // A full first page (the list asks for 30) where only three routes show: order routes are hidden.
        listOf("North loop", "South loop", "East loop").forEach { standIn.addRoute(it, LocalDate.now()) }
        repeat(27) { standIn.addRoute("Order_POD_$it", LocalDate.now()) }
        // The oldest route comes only on the second page.
        standIn.addRoute("Older loop", LocalDate.now().minusDays(2))
        account.putInt(ACCOUNT_TYPE_ID, 0)
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        settle(activity)
        assertNull(waitFor(activity, "East loop"))

        // At the end of the list the next page is asked for and its route shows.
        val list = Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<RecyclerView>()
            .first { it.id == R.id.recycler_view && it.isShown }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertNull(waitFor(activity, "Older loop"))
    }

    /** Opens the drawer and taps the drawer item titled [title], as a user does. */
    private fun tapDrawerItem(activity: Activity, title: String) {
        Screen.tapDrawerItem(activity, title, 0)
        settle(activity)
    }

    @Test
    fun aTeamPlansDrawerSettingsShowsTheLegacyPanesOptionsAndKeepsAChoice() {
        standIn.server.store().grantSubscription("driver@example.com", "Team", TEAM_PLAN, "Team", System.currentTimeMillis() / 1000 + 30 * 86400)
        account.putInt(ACCOUNT_TYPE_ID, TEAM_PLAN)
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        settle(activity)

        tapDrawerItem(activity, "Settings")

        assertTrue(activity.getFragment() is SettingsFragment)
        val shown = Screen.texts(activity)
        listOf("Miles", "Kilometers", "Satellite", "Coordinates",
            "Continuous", "Barcode scanner", "Sign out").forEach { assertTrue(shown.toString(), it in shown) }
        // Choosing kilometres keeps the choice and moves the check mark to its row.
        Screen.click(activity, "Kilometers")
        assertEquals(1, Settings(app, "settingsUserPreferences").getInt("keySettingsDisntnceUnit", 0))
        assertTrue(activity.findViewById<View>(R.id.settings_fragment_distance_unit_km_check)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.settings_fragment_distance_unit_mi_check)!!.isShown)
        // The default route tab shows its options by name.
        Screen.click(activity, "Default route settings")
        assertTrue(Screen.texts(activity).toString(), "Route type" in Screen.texts(activity))
    }

    @Test
    fun theMapDrawerItemOpensTheMapOverTheStopsScreen() {
        standIn.addRoute("North loop", LocalDate.now())
        val activity = startFreeDriver()

        tapDrawerItem(activity, "Map")

        // The map acts on the stops of the stops screen: it shows over it, and back returns to it.
        val map = activity.getFragment() as MapFragment
        assertTrue(map.isResumed && map.isVisible)
        val stops = activity.supportFragmentManager.fragments.filterIsInstance<StopScreenFragment>().single()
        assertTrue(stops.isHidden)
        activity.onBackPressed()
        settle(activity)
        assertTrue(activity.getFragment() is StopScreenFragment && stops.isVisible)
    }

    @Test
    fun theTeamMapDrawerItemOpensAndTakesTheTeamsAnswer() {
        val activity = startFreeDriver()

        tapDrawerItem(activity, "Team map")
        // The team's answer comes while the map is still missing (this device has no Play services).
        settle(activity)

        assertTrue((activity.getFragment() as UsersMapFragment).isResumed)
        // Leaving it stops its refresh timer, which would ask on in the tests after this one.
        tapDrawerItem(activity, "Invite others")
    }

    @Test
    fun theScannerDrawerItemOpensTheLoadingScanner() {
        val activity = startFreeDriver()

        tapDrawerItem(activity, "Scanner")

        assertNull(waitFor(activity, "Finish loading"))
    }

    @Test
    fun theMainScreenLoadsTheProductsOfAnErpDeliveryAccount() {
        val store = standIn.server.store()
        store.enableFeature("driver@example.com", ERP_DELIVERY_FEATURE)
        store.addErpItem("driver@example.com", JsonParser.parseString(
            """{"item_id":"S1","display_name":"Road salt","description":"Road salt","internal_identifier":"RS","aliases":[]}""").asJsonObject)
        store.addErpItem("driver@example.com", JsonParser.parseString(
            """{"item_id":"S2","display_name":"Gravel bag","description":"Gravel bag","internal_identifier":"GB","aliases":[]}""").asJsonObject)
        // The account's features as its last validation stored them.
        AccountUtils.saveEnabledMarketPlaceFeatures(setOf(ERP_DELIVERY_FEATURE))

        startFreeDriver()

        val products = runBlocking {
            MultiPackageDeliveryDatabase.getInstance(app).productDao().getAllProductsWithAliases(100)
        }.map { it.product.description }
        assertEquals(listOf("Gravel bag", "Road salt"), products.filter { it == "Road salt" || it == "Gravel bag" }.sorted())
        // The products database is process-wide: the next tests start without this account's products.
        (app as RouteForMeApplication).clearErpData()
    }

    private companion object {
        const val ACCOUNT_TYPE_ID = "keyUserAccountTypeId"
        const val FREE_PLAN = 30
        const val TEAM_PLAN = 27
        /** The marketplace feature of ERP delivery. */
        const val ERP_DELIVERY_FEATURE = "6DC7250E26D76A843EF07AE437C77CFA"
    }
}
