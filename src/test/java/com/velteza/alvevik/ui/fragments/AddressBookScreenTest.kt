/*
 * Exercises the address book and team screens of the main tab activity against the server behind
 * SignedInStandIn, at a fixed screen size. Each test first puts data on the server with authorised
 * HTTP calls (addContact, grantSubscription, addRoute), then opens a screen. It drives lists,
 * dialogs and started intents by hand, building each next activity from the intent the last one
 * queued. The route test clears process-wide singletons by reflection before it starts.
 * chooseAction waits for the team list's progress window to close before it long-taps a row.
 * @After restores the immersive-route setting, closes SignedInStandIn, and clears Koin and
 * WorkManager.
 */
package com.velteza.alvevik.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.AddressBookContact
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.User
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AddUserActivity
import com.velteza.alvevik.ui.activities.AddressBookContactMapActivity
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity
import com.velteza.alvevik.ui.activities.EditUserActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Address book (drawer 3) and team (drawer 4): the contacts, their search, a contact's details and adding it to the current route; a team member added and edited. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddressBookScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    private val settings = (app as RouteForMeApplication).settingsApi
    private val immersive = settings.isImmersiveRouteViewEnabled()

    @After
    fun stop() {
        settings.setImmersiveRouteViewEnabled(immersive)
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Contacts are posted straight to the server's address book with the account's token; with the
     * default coordinates, every contact sits at the same point unless a test passes its own.
     */
    private fun addContact(address: String, alias: String, lat: Double = 40.7, lng: Double = -74.0) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/address_book.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","address_alias":"$alias","cached_lat":$lat,"cached_lng":$lng}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    @Test
    fun theContactsAreListedTheSearchNarrowsThemAndAContactOpensItsDetails() {
        // A paid plan: a contact's details search addresses with the premium geocoder (Places).
        standIn.server.store().grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86400)
        // The grant just above expires 30 × 86,400 seconds, thirty days, after now; the two
        // contacts differ in alias, so the search can keep one and drop the other.
        addContact("12 Bakery Lane", "Baker")
        addContact("9 Harbor Road", "Harbor office")
        val activity = Screen.openMain(app, 3)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Harbor office"))
        assertTrue(Screen.texts(activity).contains("Baker"))

        // Passing false sets the query without submitting it; the lower-case "harbor" still has to
        // match "Harbor office".
        activity.findViewById<SearchView>(R.id.svSearch)!!.setQuery("harbor", false)
        Screen.settle(3000)
        assertFalse(Screen.texts(activity).toString(), Screen.texts(activity).contains("Baker"))
        assertTrue(Screen.texts(activity).contains("Harbor office"))

        // A tap on the row (the list's item click).
        val list = activity.findViewById<ListView>(R.id.listView)!!
        // After the search, position 0 is the only row left, Harbor office.
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        Screen.settle(500)
        // The tap opens a dialog menu; its entry is found by text, not by position.
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val view = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "View contact" }
        // A null view is enough here, because the click reaches the menu's listener by position
        // and id.
        menu.performItemClick(null, view, view.toLong())
        // The !! fails the test if the menu started no activity.
        val intent = shadowOf(app).nextStartedActivity!!
        val details: Activity = Robolectric.buildActivity(AddressBookDetailsActivity::class.java, intent).setup().get()
        Screen.settle(1000)
        assertTrue(Screen.texts(details).toString(), Screen.texts(details).contains("9 Harbor Road"))
        assertTrue(Screen.sees(details, "9 Harbor Road") && Screen.sees(details, "Harbor office"))
    }

    @Test
    fun theMapFindsAContactAndShowsAMarkerPerContactInItsArea() {
        // The annex is 0.0005° from the office in each direction, about 70 m, while the bakery is
        // 0.02° off in each direction, over 2 km.
        addContact("12 Bakery Lane", "Baker", 40.71, -74.01)
        addContact("9 Harbor Road", "Harbor office", 40.69, -74.03)
        addContact("11 Harbor Road", "Harbor annex", 40.6905, -74.0305)
        val activity = Screen.openMain(app, 3)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Harbor office"))
        // The map button starts the map screen through an intent, which is taken off the queue and
        // checked by class name.
        activity.findViewById<View>(R.id.btn_map)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(AddressBookContactMapActivity::class.java.name, intent.component!!.className)
        val mapScreen: Activity = Robolectric.buildActivity(AddressBookContactMapActivity::class.java, intent).setup().get()
        Screen.settle(3000)
        // single fails if the screen shows no map, or more than one.
        val map = Maps.shown(mapScreen).single()

        // The contact found in the map's search: the map moves to it and, at rest, shows a marker per contact in
        // its area (the annex next door, not the bakery 2 km away), then the found contact's card.
        mapScreen.findViewById<SearchView>(R.id.addressBookSearchBookView)!!.setQuery("9 Harbor", true)
        // The query was submitted with true, so the result list is filled by the time the settle
        // ends.
        Screen.settle(2000)
        val results = mapScreen.findViewById<ListView>(R.id.addressBookSearchResultListView)!!
        results.performItemClick(results.getChildAt(0), 0, 0)
        Screen.settle(3500)
        // The markers are compared as a set of positions, so their order does not matter; the
        // missing bakery shows that only contacts near the found one are drawn.
        assertEquals(setOf(LatLng(40.69, -74.03), LatLng(40.6905, -74.0305)), map.markers().map { it.position }.toSet())
        // The card is the latest dialog, and its views are scanned for the alias.
        assertTrue(Screen.views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == "Harbor office" })

        // A tap on a contact's marker shows that contact's card.
        Maps.tap(map, map.markers().single { it.position == LatLng(40.6905, -74.0305) })
        assertTrue(Screen.views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == "Harbor annex" })
        // The map screen is finished here so it does not outlive the test.
        mapScreen.finish()
    }

    @Test
    fun aContactIsAddedToTheRouteOpenedFromTheDrawer() {
        // This device starts with no current route: an earlier test's route stays in the process-wide
        // local database and DataProvider, whose route listeners would put it back as current; the
        // process-wide local broadcasts would reach an earlier test's screens too.
        (DataProvider::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(DataProvider.getInstance()) as MutableList<*>).clear()
        // Clearing the static instance makes the next getInstance build a new manager, so
        // receivers that earlier screens registered are no longer reached.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // Clearing this static instance means the next use builds a new DBAdapter.
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DataProvider.getInstance().setCurrentRoute(Route())
        // The driver's setting for the classic screens: a route opens on its stops screen, which
        // asks for the location the driver has granted.
        settings.setImmersiveRouteViewEnabled(false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        addContact("12 Bakery Lane", "Baker")
        addContact("9 Harbor Road", "Harbor office")
        // Both routes are dated today so both appear in the drawer's list of today's routes; their
        // ids show which one became current.
        val routeId = standIn.addRoute("North loop", LocalDate.now())
        val otherRouteId = standIn.addRoute("South loop", LocalDate.now())
        // The device goes online only after the data is on the server and just before the shell
        // starts.
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(3000)
        // The drawer lists today's routes; a tap opens the route as the current one.
        fun openFromDrawer(name: String, id: String) {
            // Views are gathered from every window root, not just the activity's content.
            val views = Screen.roots(activity).flatMap { Screen.views(it) }
            // false opens the drawer without animation, so its rows can be found at the next
            // settle.
            views.filterIsInstance<DrawerLayout>().single().openDrawer(GravityCompat.START, false)
            val todays = views.filterIsInstance<RecyclerView>().first { it.id == R.id.route_items_rv }
            // A row counts as listed when any text view in it reads exactly the route name; only
            // attached children are checked.
            fun listed() = (0 until todays.childCount).map { todays.getChildAt(it) }
                .firstOrNull { row -> Screen.views(row).any { it is TextView && it.text.toString() == name } }
            var waited = 0
            // The loop polls every 250 ms for up to 10 s; after a timeout, the !! below fails the
            // test.
            while (listed() == null && waited < 10000) { Screen.settle(250); waited += 250 }
            // The click goes to the row's titleBackground view.
            listed()!!.findViewById<View>(R.id.titleBackground)!!.performClick()
            waited = 0
            // The test waits up to 10 s for DataProvider to report the tapped route as current;
            // the assertion after it reports a timeout.
            while (DataProvider.getInstance().currentRoute?.routeId != id && waited < 10000) { Screen.settle(250); waited += 250 }
            assertEquals(id, DataProvider.getInstance().currentRoute.routeId)
        }
        openFromDrawer("North loop", routeId)

        // selectItem(3) switches to the address book in the same activity, and the route just
        // opened stays current.
        activity.selectItem(3)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Harbor office"))
        val list = activity.findViewById<ListView>(R.id.listView)!!
        // The list holds both contacts, so the row is picked by alias from the adapter.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as AddressBookContact).alias == "Harbor office" }
        // getChildAt(row) needs the row to be on screen, which holds with two contacts.
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
        Screen.settle(500)
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val add = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "Add to current route" }
        menu.performItemClick(null, add, add.toLong())
        Screen.settle(3000)

        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
            .header("Authorization", "Bearer ${AuthToken.get()}").build()
        // The route is read back from the server: the chosen address must be in it, and the other
        // contact must not.
        val route = OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
        assertTrue(route, route.contains("\"address\":\"9 Harbor Road\""))
        assertFalse(route, route.contains("12 Bakery Lane"))
        // The local current route also holds the new stop.
        assertTrue(DataProvider.getInstance().currentRoute.addresses.any { it.name == "9 Harbor Road" })

        // After the address book, a route tapped in the drawer still opens.
        openFromDrawer("South loop", otherRouteId)
        // The shell is finished and the current route emptied, so later tests do not start with
        // this route.
        activity.finish()
        DataProvider.getInstance().setCurrentRoute(Route())
    }

    /** The account owner's row offers its actions on a long tap; [action] is chosen. */
    private fun chooseAction(activity: MainTabActivity, name: String, action: String): Intent {
        // The list's reload shows its progress window (a plain Dialog) until the answer: the row is long-tapped after it goes.
        var waited = 0
        // The loop settles at least once, then keeps settling while any shown dialog that is not
        // an AlertDialog stays up, for up to 10 s.
        do { Screen.settle(250); waited += 250 } while (ShadowDialog.getShownDialogs().any { it.isShowing && it !is AlertDialog } && waited < 10000)
        val list = activity.findViewById<ListView>(R.id.users_list)!!
        // The row is found by first name in the adapter; first fails if no user has that name.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as User).firstName == name }
        // The long-click listener is called directly, with the row's view and position and id 0.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(row), row, 0)
        Screen.settle(500)
        // The row's action menu, whichever window was shown last.
        val menu = (ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog).listView
        // The entry is matched by its exact text, and first fails if the menu lacks it.
        val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == action }
        menu.performItemClick(null, item, item.toLong())
        // The started intent is returned so the caller can build the form from it and later feed a
        // result back with the same intent.
        return shadowOf(app).nextStartedActivity!!
    }

    @Test
    fun aTeamMemberIsAddedAndEdited() {
        // A plan with a team, granted on the server; the app learns it when the main screen starts.
        standIn.server.store().grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86400)
        // Drawer entry 4 is the team screen; the owner, Demo Driver, must show before any action
        // is chosen.
        val activity = Screen.openMain(app, 4)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Demo Driver"))

        val addIntent = chooseAction(activity, "Demo", "Add user")
        val add = Robolectric.buildActivity(AddUserActivity::class.java, addIntent).setup().get()
        add.findViewById<EditText>(R.id.userForm_firstNameEditText)!!.setText("Nora")
        add.findViewById<EditText>(R.id.userForm_lastNameEditText)!!.setText("Helper")
        add.findViewById<EditText>(R.id.userForm_emailEditText)!!.setText("nora@example.com")
        add.findViewById<EditText>(R.id.userForm_passwordEditText)!!.setText("secret123")
        add.findViewById<EditText>(R.id.userForm_confirmPasswordEditText)!!.setText("secret123")
        add.findViewById<View>(R.id.userForm_headerDoneButton)!!.performClick()
        Screen.settle(3000)
        // The form finishing after the settle shows that it accepted the save.
        assertTrue(add.isFinishing)
        // The OK result is handed to the shell by hand, and the new user must then appear in its
        // list.
        shadowOf(activity).receiveResult(addIntent, Activity.RESULT_OK, null)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Nora Helper", 8000))

        // The new member's own row offers Edit user.
        val editIntent = chooseAction(activity, "Nora", "Edit user")
        val edit = Robolectric.buildActivity(EditUserActivity::class.java, editIntent).setup().get()
        edit.findViewById<EditText>(R.id.userForm_firstNameEditText)!!.setText("Norah")
        edit.findViewById<View>(R.id.userForm_headerDoneButton)!!.performClick()
        Screen.settle(3000)
        assertTrue(edit.isFinishing)
        // Both forms are finished before the edit result is handed to the shell.
        add.finish(); edit.finish()
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, null)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Norah Helper", 8000))
    }
}
