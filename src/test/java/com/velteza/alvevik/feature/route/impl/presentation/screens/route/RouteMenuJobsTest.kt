package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import android.app.Activity
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.core.utils.SecurePreferenceValue
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.customdata.SendCustomDataService
import com.velteza.alvevik.testing.RealTimeDevice
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.RouteFinishedActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.alvevik.ui.fragments.NotScannedItemsFragment
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.views.barcode.NotScannedItemActionView
import com.velteza.standin.keystore.AndroidKeyStoreProvider
import java.io.ByteArrayOutputStream
import java.security.Security
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The route screen's footer menu of route actions, on today's route opened from the route list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteMenuJobsTest : CompletionStandIn() {

    init {
        // The menu's sheet and the stop pages' spinners animate on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        // The device's Android Keystore, where the app keeps its real-time connection's socket id.
        Security.addProvider(AndroidKeyStoreProvider())
    }

    @After
    fun framesAsBefore() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        SecurePreferenceValue.clearDecryptedCache()
        SecurePreferenceValue::class.java.getDeclaredField("cachedKey").apply { isAccessible = true }.set(null, null)
        // The server's clock a test stored outlives its Application.
        app.getSharedPreferences("statisticsPreferences", 0).edit().remove("keyCurrentServerTime").commit()
    }

    private fun callServer(method: String, path: String, body: String? = null): String = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/$path")
            .header("Authorization", "Bearer " + AuthToken.credentialForRequest())
            .method(method, body?.toRequestBody("application/json".toMediaType())).build(),
    ).execute().use { it.body!!.string() }

    /** Taps [item] in the menu the footer's More opens, in the menu's own window: the route screen's footer under it may say the same (Start loading). */
    private fun routeMenu(main: Activity, item: String) {
        Screen.click(main, "<More>")
        fun below(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { below(it) }
        fun menuItem() = Screen.roots(main).filter { it !== main.window.decorView }.flatMap { Screen.views(it) }.filterIsInstance<RootForTest>()
            .flatMap { below(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull { Screen.label(it) == item && it.boundsInWindow.height > 0 }
        // The menu's window lays out on a requested pass.
        for (wait in 1..40) if (menuItem() == null) {
            Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<RootForTest>().forEach { (it as View).requestLayout() }
            Screen.settle(300)
        }
        var node = menuItem() ?: throw AssertionError("no menu item '$item': " + Screen.texts(main))
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle(1000)
    }

    /** A finger's tap at the centre of [view], which reaches whatever its window shows there. */
    private fun tapCentre(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        Screen.settle(500)
    }

    /** Search in route lists the stops that match; the one picked opens on its stop page. */
    @Test
    fun theMenusSearchOpensThePickedStopsPage() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Search in route")
        val views = Screen.roots(main).flatMap { Screen.views(it) }
        views.filterIsInstance<SearchView>().single().setQuery("2 Elm", false)
        Screen.settle(500)
        views.filterIsInstance<RecyclerView>().single { it.id == R.id.address_recycler_view }.getChildAt(0).performClick()

        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2/2"))
    }

    /** Edit route opens the route's stops screen in edit mode. */
    @Test
    fun theMenusEditRouteOpensTheStopsScreenInEditMode() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Edit route")

        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Edit route"))
        assertTrue(main.fragment is StopScreenFragment)
        assertTrue(DataProvider.getInstance().currentRoute.isInEditMode)
    }

    /** Refresh route shows a stop changed on the server since the route was opened. */
    @Test
    fun theMenusRefreshShowsAStopChangedOnTheServer() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")
        val stops = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["addresses"].asJsonArray
        val last = stops.last().asJsonObject["route_destination_id"].asString
        callServer("PUT", "api.v4/route.php?route_id=$routeId&route_destination_id=$last", """{"address":"9 Oak St"}""")

        routeMenu(main, "Refresh route")
        // The host lays out only the rows in view: the stops list is scrolled to the changed stop.
        fun below(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { below(it) }
        Screen.nodes(main).first { list -> list.config.getOrNull(SemanticsActions.ScrollToIndex) != null && below(list).any { Screen.label(it) == "1 Elm St" } }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(2)

        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "9 Oak St"))
    }

    /** Offline, Duplicate route says it needs the internet, and no copy is offered. */
    @Test
    fun theMenusDuplicateNeedsTheInternet() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")
        BackgroundJobs.connected(app as RouteForMeApplication, false)

        routeMenu(main, "Duplicate route")

        // A request the route screen still had under way meets the lost connection too, and may say so in its own toast after this one.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(app.getString(R.string.duplicate_route_requires_internet)))
        assertFalse(Screen.texts(main).toString(), Screen.texts(main).contains("Make a copy of this route?"))
    }

    /** Online, Duplicate route asks first, plans the copy with the route's stops on the day picked, and opens the copy as the current route. */
    @Test
    fun theMenusDuplicatePlansACopyWithTheSameStopsAndOpensIt() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Duplicate route")
        Screen.click(main, "Duplicate")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Copy of Parcels"))
        // Today, at the route's own time: the route already starts then, so the copy is asked for anyway.
        Screen.click(main, "Choose a date")
        Screen.click(main, "Duplicate")
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "Duplicate anyway"))
        Screen.click(main, "Duplicate anyway")

        assertTrue(BackgroundJobs.settleUntil { DataProvider.getInstance().currentRoute.routeName == "Copy of Parcels" })
        assertEquals(app.getString(R.string.duplicate_route_success), ShadowToast.getTextOfLatestToast())
        val copy = JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=${DataProvider.getInstance().currentRoute.routeId}")).asJsonObject
        assertEquals(listOf("Depot", "1 Elm St", "2 Elm St"), copy["addresses"].asJsonArray.map { it.asJsonObject["address"].asString })
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "2 Elm St"))
    }

    /** Share route sends the route to the e-mail typed; the server shares it. */
    @Test
    fun theMenusShareSharesTheRouteOnTheServer() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Share route")
        Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<EditText>().last().setText("boss@example.com")
        Screen.click(main, "Ok")

        assertTrue(BackgroundJobs.settleUntil { callServer("GET", "api.v4/route.php?route_id=$routeId").contains("\"shared_publicly\":\"TRUE\"") })
        assertEquals(app.getString(R.string.share_route_msg_success_share_route), ShadowToast.getTextOfLatestToast())
    }

    /** On a paid plan, Export route saves the server's CSV of the route in Downloads. */
    @Test
    fun theMenusExportSavesTheRoutesCsv() {
        // The host's part: the device's media store takes the first download the app adds.
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), saved,
        )
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Export route")

        assertTrue(BackgroundJobs.settleUntil { saved.toString().contains("2 Elm St") })
    }

    /** On a paid plan, Export route opens the saved CSV in the device's viewer, handed over through the app's file provider. */
    @Test
    fun theMenusExportOpensTheCsvInAViewer() {
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), ByteArrayOutputStream(),
        )
        // The host's part: an app that views CSV files.
        val viewer = ComponentName("com.example.viewer", "com.example.viewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "text/csv").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Export route")

        var opened: Intent? = null
        assertTrue(BackgroundJobs.settleUntil {
            opened = opened ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            opened != null
        })
        assertEquals("content", opened!!.data!!.scheme)
        assertTrue(opened!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** On a business plan, Assign vehicle says when a search finds none of the account's vehicles; the one picked from a search is the route's on the server. */
    @Test
    fun theMenusAssignVehicleGivesTheRouteThePickedVehicle() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        fun vehicle(alias: String, model: String, plate: String) = store.addVehicle("driver@example.com", JsonParser.parseString(
            """{"vehicle_alias":"$alias","vehicle_make":"Ford","vehicle_model":"$model","vehicle_license_plate":"$plate"}""").asJsonObject)
        vehicle("Van 1", "Transit", "AB-101")
        val van2 = vehicle("Van 2", "Connect", "AB-202")
        val main = openRouteScreen("Parcels", "BUSINESS", 26, "Business")

        routeMenu(main, "Assign vehicle")
        val search = Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<EditText>().last()
        search.setText("Truck")
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "No results"))
        search.setText("ford")
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Ford Connect"))
        assertTrue(Screen.texts(main).contains("Van 1"))
        Screen.click(main, "Van 2")

        assertTrue(BackgroundJobs.settleUntil {
            JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["parameters"].asJsonObject["vehicle_id"]?.asString == van2
        })
        assertFalse(Screen.texts(main).toString(), Screen.texts(main).contains("Van 2"))
    }

    /** Create new route opens the new route's settings, whose Confirm opens the new route. */
    @Test
    fun theMenusCreateNewRouteOpensTheNewRoutesSettings() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")

        routeMenu(main, "Create new route")

        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "New route"))

        // Confirm makes the new route the current one and opens it on its stops screen.
        assertTrue(waitForLaidOut(main, "Save"))
        Screen.click(main, "Save")
        assertTrue(BackgroundJobs.settleUntil { main.fragment is StopScreenFragment })
        assertEquals(app.getString(R.string.default_route_name), DataProvider.getInstance().currentRoute.routeName)
    }

    /** On a started route whose stops are still open, Finish route leads to the route finished screen. */
    @Test
    fun theMenusFinishOnARouteWithOpenStopsOpensTheFinishedScreen() {
        plannedRoute("PKG-1", "PKG-2")
        val main = openRouteScreen("Parcels")
        Screen.click(main, "Start route")
        // Starting opens the next stop's page; back on the route screen the menu offers Finish.
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "<Back>"))
        Screen.click(main, "<Back>")

        routeMenu(main, "Finish route")

        assertEquals(RouteFinishedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * On a business plan with single barcode reconciliation, Start loading warns when the route is not the server's today, and
     * Continue opens the loading scan, whose Finish loading, tapped right after two parcels are typed in about 2 s apart (each
     * one's change published in real time), lists the third alone; its review marks the parcel loaded as the option tapped says.
     */
    @Test
    fun theMenusStartLoadingWarnsOfARouteNotScheduledForToday() {
        // The route is planned for tomorrow (each answer of the server sets the app's server clock, so moving that clock races them).
        plannedRoute("PKG-1", "PKG-2", "PKG-3", date = LocalDate.now().plusDays(1))
        // The account reconciles barcodes one by one and lets a parcel be marked loaded without its scan.
        app.getSharedPreferences("settingsUserAccount", 0).edit().putBoolean("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED", true)
            .putBoolean("MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE", true).commit()
        RealTimeDevice.on(app, standIn.memberId)
        val main = openRouteScreen("Parcels", "BUSINESS", 26, "Business")
        assertTrue(RealTimeDevice.subscribed(standIn.server, standIn.memberId))

        routeMenu(main, "Start loading")
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "This route isn't scheduled for today. Load more items anyway?"))
        Screen.click(main, "Continue")
        Screen.settle(500)

        val loading = shadowOf(main).nextStartedActivity
        assertEquals(LoadingScanActivity::class.java.name, loading.component!!.className)

        // Finish loading as soon as two parcels are in lists the third alone, to be marked.
        // A finger drives the phone: the scan opens in touch mode, with no field focused before a tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val scan = start(loading) as FragmentActivity
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, "0 of 3 scanned"))
        typeCode(scan, "PKG-1", thenMs = 1200)
        typeCode(scan, "PKG-2", thenMs = 0)
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, "2 of 3 scanned"))
        Screen.click(scan, "Finish loading")
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, "3 Elm St"))
        val list = scan.supportFragmentManager.fragments.last { it is NotScannedItemsFragment }
        val listed = Screen.views(list.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertFalse(listed.toString(), listed.any { it == "1 Elm St" || it == "2 Elm St" })
        // The list covers the scan screen under it.
        assertEquals(0xFF, (list.requireView().background as ColorDrawable).alpha)

        // Its review goes through the parcels one by one.
        Screen.click(scan, scan.getString(R.string.customDataReview))
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, scan.getString(R.string.confirm_and_finish)))
        // Its count, its options and Confirm lie on the phone's screen with a size, and Confirm asks about the parcel.
        assertTrue(Screen.sees(scan, "1 of 1") && Screen.sees(scan, "Report missing") && Screen.sees(scan, scan.getString(R.string.confirm_and_finish)))
        Screen.click(scan, scan.getString(R.string.confirm_and_finish))
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, scan.getString(R.string.item_missing_title)))
        // Its way out says what it does.
        assertTrue(Screen.texts(scan).toString(), Screen.sees(scan, scan.getString(R.string.cancel)))

        // Back on the review, a tap on the middle of the Mark as loaded row picks it: Confirm marks the parcel loaded, and its stop stays.
        Screen.click(scan, scan.getString(R.string.cancel))
        tapCentre(Screen.views(scan.window.decorView).filterIsInstance<NotScannedItemActionView>()
            .single { row -> row.isShown && Screen.views(row).any { it is TextView && it.text.toString() == "Mark as loaded" } })
        Screen.click(scan, scan.getString(R.string.confirm_and_finish))
        assertTrue(Screen.texts(scan).toString(), Screen.waitFor(scan, scan.getString(R.string.item_loaded_title)))
        tapCentre(Screen.roots(scan).flatMap { Screen.views(it) }.single { it.id == R.id.reportBtn && it.isShown })
        BackgroundJobs.runPendingJob(app as RouteForMeApplication, SendCustomDataService::class.java)
        val third = DataProvider.getInstance().currentRoute.addresses.single { it.name == "3 Elm St" }
        assertTrue(third.customFields, third.customFields.contains("loaded_without_scan_on_date"))
        assertTrue(BackgroundJobs.settleUntil { serverStop(third).getAsJsonObject("custom_fields").has("loaded_without_scan_on_date") })
    }

    /** On a business plan, Assign user searches the team as a name is typed (none matches Zoe); the member picked gets the route on the server. */
    @Test
    fun theMenusAssignUserGivesTheRouteToThePickedMember() {
        val routeId = plannedRoute("PKG-1", "PKG-2")
        fun addMember(first: String, last: String) = JsonParser.parseString(callServer("POST", "api.v4/user_add.php",
            """{"member_email":"$first@example.com","password":"secret1","member_first_name":"$first","member_last_name":"$last"}"""))
            .asJsonObject["member_id"].asLong
        val hana = addMember("Hana", "Helper")
        addMember("Otto", "Other")
        val main = openRouteScreen("Parcels", "BUSINESS", 26, "Business")

        routeMenu(main, "Assign user")
        val search = Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<EditText>().last()
        search.setText("Zoe")
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, app.getString(R.string.search_no_results_title)))
        search.setText("")
        val toasts = ShadowToast.shownToastCount()
        // A search a keystroke: each one stops the one before, which has nothing to say.
        "Hana".forEach { search.append(it.toString()) }
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Hana Helper"))
        assertFalse(Screen.texts(main).toString(), Screen.texts(main).contains("Otto Other"))
        assertEquals(toasts, ShadowToast.shownToastCount())
        Screen.click(main, "Hana Helper")

        assertTrue(BackgroundJobs.settleUntil {
            JsonParser.parseString(callServer("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["member_id"].asLong == hana
        })
        assertFalse(Screen.texts(main).toString(), Screen.texts(main).contains("Hana Helper"))
    }

    /** In Assign user's list, a member's email shows beside the user icon. */
    @Test
    fun theMenusAssignUserShowsEachMembersEmailBesideTheUserIcon() {
        plannedRoute("PKG-1")
        callServer("POST", "api.v4/user_add.php",
            """{"member_email":"Hana@example.com","password":"secret1","member_first_name":"Hana","member_last_name":"Helper"}""")
        val main = openRouteScreen("Parcels", "BUSINESS", 26, "Business")

        routeMenu(main, "Assign user")
        val search = Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<EditText>().last()
        search.setText("Hana")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Screen.texts(main).toString(), Screen.waitFor(main, "Hana Helper"))

        val email = Screen.roots(main).flatMap { Screen.views(it) }.filterIsInstance<TextView>().single { it.text.toString() == "Hana@example.com" }
        assertTrue("${email.compoundDrawables[0]}", (email.compoundDrawables[0]?.bounds?.width() ?: 0) > 0)
    }
}
