package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.Screen.waitForLaidOut
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.MarketPlaceEnabledFeaturesResponse
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import java.time.LocalDate
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * A signed-in driver whose account has workflows on the server stand-in, a current route loaded
 * from it, and a device with a location fix; opens the completion screen of a stop from the stops
 * screen's row, or the way UpdateAddressStatusUiAction does.
 */
abstract class CompletionStandIn {

    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val standIn = SignedInStandIn(app)
    protected val store = standIn.server.store()

    init {
        Screen.online(app)
        // The host's part: location permission and a GPS fix, as a device gives them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        BackgroundJobs.gpsFix(app, 40.73, -73.99)
        resetLocationManager()
        VLLocationManager.createInstance(app)
        BackgroundJobs.dropRouteListeners()
        BackgroundJobs.forgetStopStates()
        // The note an earlier test sent last is kept process-wide by its local id, which this test's database reuses.
        NoteRequestHandler::class.java.getDeclaredField("noteToBeSynhronizedId").apply { isAccessible = true }.setLong(null, 0L)
        closeWindowsLeft()
        // An earlier test's open screens would get the local broadcasts of this test's requests.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // A frame Compose asked for went with the earlier test's main looper: its dispatcher would wait for it
        // for ever, and no screen would recompose (the route screen kept its empty list).
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        if (AndroidUiDispatcher::class.java.getDeclaredField("scheduledFrameDispatch").apply { isAccessible = true }.getBoolean(ui)) {
            ui.choreographer.postFrameCallback(AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui) as Choreographer.FrameCallback)
        }
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Starts the screen of this intent; it is closed after the test, so its window leaves the next test's screen. */
    protected fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        started.add(controller)
        return controller.get()
    }

    /** The account's plan and route view, as this test found them: a stops screen test changes both. */
    private val settings = Settings(app, "settingsUserAccount")
    private val accountType = settings.getInt(ACCOUNT_TYPE_ID, 0)
    private val immersiveView = (app as RouteForMeApplication).settingsApi.isImmersiveRouteViewEnabled()

    @After
    fun releaseProcessWideState() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        // Frames as the next test finds them; the one a paused host still owes runs first (Compose's dispatcher waits for it).
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        closeWindowsLeft()
        standIn.close()
        if (started.any { it.get() is MainTabActivity }) {
            // The main screen stores the session and settings it loads, which outlive the Application.
            for (name in listOf(Settings.SETTINGS_USER_ACCOUNT, Settings.SETTINGS_USER_PREFERENCES)) {
                app.getSharedPreferences(name, 0).edit().clear().commit()
            }
        }
        settings.putInt(ACCOUNT_TYPE_ID, accountType)
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(immersiveView)
        // The app's HTTP clients share one pool: connections to this test's server go with it.
        OkHttpClientProvider.get().connectionPool.evictAll()
        BackgroundJobs.dropRouteListeners()
        BackgroundJobs.forgetStopStates()
        // Notes in flight are kept process-wide by their local id, which the next test's database reuses.
        NoteRequestHandler::class.java.getDeclaredField("syncNoteIds").apply { isAccessible = true }.set(null, ArrayList<Long>())
        DataProvider.getInstance().setCurrentRoute(Route())
        resetLocationManager()
        // The local database is process-wide too; each test's Application gets a fresh one.
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /** Removes the windows screens left open (dialogs, notices, an earlier test's screens), as the system does for gone activities. */
    private fun closeWindowsLeft() {
        val windows = Class.forName("android.view.WindowManagerGlobal")
        val global = windows.getMethod("getInstance").invoke(null)
        val remove = windows.getMethod("removeView", View::class.java, Boolean::class.javaPrimitiveType)
        (windows.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).toList()
            .forEach { runCatching { remove.invoke(global, it, true) } }
    }

    protected fun resetLocationManager() =
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /** Gives the account this workflow (default for its stops) with the paid workflow feature on. */
    protected fun workflow(doneActions: String, failedActions: String = "[]") {
        store.enableFeature("driver@example.com", WORKFLOW_FEATURE)
        store.addWorkflow("driver@example.com", JsonParser.parseString(
            """{"workflow_id":"wf1","workflow_guid":"G1","title":"Delivery","is_default":true,"is_enabled":true,
            "done_actions":$doneActions,"failed_actions":$failedActions}""",
        ).asJsonObject)
    }

    /** The account's features and workflows, fetched and kept as the sign-in checks do. */
    protected fun loadAccount() {
        val features = runBlocking { RequestHandler.sendRequest(Request.of(79, null), null) } as ServerResponse
        AccountUtils.saveEnabledMarketPlaceFeatures((features.data as MarketPlaceEnabledFeaturesResponse).enabledFeaturesKeySet)
        if (AccountUtils.isMarketPlaceFeatureEnabled(WORKFLOW_FEATURE)) {
            AccountUtils.saveMarketPLacePodWorkFlows(WHApiClient.instance.getAllPodWorkflows().execute().body())
        }
    }

    /**
     * On a paid plan, opens today's route (planned on the server) from the route list of the main
     * screen, in the classic stops screen.
     */
    protected fun openStopsScreen(): MainTabActivity {
        store.grantSubscription("driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400)
        standIn.addRoute("Today route", LocalDate.now())
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(false)
        val main = start(Intent(app, MainTabActivity::class.java)) as MainTabActivity
        assertTrue(Screen.waitFor(main, "Today route"))
        // The list is asked for again once the account is loaded: the row tapped is the one that stays.
        Screen.settle(3000)
        Screen.click(main, "Today route")
        assertTrue(Screen.waitFor(main, "Depot"))
        return main
    }

    /** On a paid plan (the mobile one unless told), opens today's route [name] (planned on the server) from the route list of the main screen, in the route screen. */
    protected fun openRouteScreen(name: String, plan: String = "ANDROID_MONTHLY", accountTypeId: Int = 145, alias: String = "Mobile Monthly"): MainTabActivity {
        store.grantSubscription("driver@example.com", plan, accountTypeId, alias, System.currentTimeMillis() / 1000 + 30 * 86_400)
        (app as RouteForMeApplication).settingsApi.setImmersiveRouteViewEnabled(true)
        // The stops' image placeholders shimmer on frames until their image reports, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        val main = start(Intent(app, MainTabActivity::class.java)) as MainTabActivity
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, name))
        Screen.settle(3000)
        Screen.click(main, name)
        assertTrue(waitForLaidOut(main, "Depot"))
        // The route screen's first opening explains itself once, when the app has read that it is the first.
        assertTrue(Screen.texts(main).toString(), waitForLaidOut(main, "New route view"))
        Screen.click(main, "Ok")
        return main
    }


    /** A finger's single tap at the centre of a scan screen's code [field], which should open the manual input. */
    protected fun tapCodeField(scan: Activity, field: BarcodeInputOutputView) {
        val shown = Rect()
        for (wait in 1..40) if (!field.editText.isLaidOut) Screen.settle(250)
        assertTrue("not on the screen with a size: $shown", field.editText.isShown && field.editText.getGlobalVisibleRect(shown) && shown.height() == field.editText.height)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0)
            scan.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        Screen.settle(500)
    }

    /** Taps the scan screen's code field and types [code] into the input it opens, as a user does; waits [thenMs] after its Search. */
    protected fun typeCode(scan: FragmentActivity, code: String, thenMs: Long = 1500) {
        val scanner = scan.supportFragmentManager.fragments.first { it is ScannerFragment }
        tapCodeField(scan, scanner.requireView().findViewById<BarcodeInputOutputView>(R.id.barcode_input_view)!!)
        val manual = scan.supportFragmentManager.fragments.last { it is ManualBarcodeInputFragment }
        Screen.typeOnKeyboard(scan, code)
        manual.requireView().findViewById<View>(R.id.buttonSearch)!!.performClick()
        Screen.settle(300 + thenMs)
    }

    /** Taps the Compose node described as [description] on the row (or item) that shows [text]. */
    protected fun tapOnRow(activity: Activity, text: String, description: String) {
        fun below(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { below(it) }
        // The nearest one: the fewest steps up from it to a node that holds the text.
        var node: SemanticsNode? = Screen.nodes(activity).filter { Screen.label(it) == "<$description>" }
            .minBy { n -> generateSequence(n) { it.parent }.indexOfFirst { row -> below(row).any { Screen.label(it) == text } }.let { if (it < 0) 99 else it } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle(500)
    }

    /** Taps the check box [boxId] (Visited, or the status box) on the row of the stop at [address]. */
    protected fun tapRowBox(main: Activity, address: String, boxId: Int) {
        fun row(v: View): View = if (v.id == R.id.stopRootView) v else row(v.parent as View)
        Screen.views(main.window.decorView).first { box ->
            box.id == boxId && box.isShown &&
                Screen.views(row(box)).any { it.id == R.id.addressTextView && (it as TextView).text.toString() == address }
        }.performClick()
        Screen.settle(2000)
    }

    /** Plans a route on the server and opens it as the current route; returns its stop (not the depot). */
    protected fun currentRouteStop(contactId: Long = 0): Address =
        currentRoute(standIn.addRoute("Today", LocalDate.now(), stopContactId = contactId)).addresses.last()

    /**
     * Plans a route of stops whose parcels carry these barcodes, opened as the current route; a
     * [bundled] route has its stops at one place, with bundling on.
     */
    protected fun parcelRoute(vararg barcodes: String, bundled: Boolean = false): Route = currentRoute(plannedRoute(*barcodes, bundled = bundled))

    /** Plans that route (named Parcels, for today unless [date] says otherwise) on the server only; returns its id. */
    protected fun plannedRoute(vararg barcodes: String, bundled: Boolean = false, date: LocalDate = LocalDate.now()): String {
        val stops = barcodes.mapIndexed { i, code ->
            """{"address":"${i + 1} Elm St","lat":${40.73 + (if (bundled) 0 else i) / 100.0},"lng":-73.99,"custom_fields":{"barcode":"$code"}}"""
        }
        val bundling = if (bundled) ""","bundling":{"merge_mode":1}""" else ""
        val body = """{"parameters":{"route_name":"Parcels","route_date":"$date","route_time":43200$bundling},
            "addresses":[{"address":"Depot","lat":40.71,"lng":-74.0},${stops.joinToString(",")}]}"""
        return okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/routes/create-raw.php")
                .header("Authorization", "Bearer " + com.velteza.alvevik.core.network.utils.AuthToken.credentialForRequest())
                .post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["route_id"].asString }
    }

    /** Loads this route from the server as the app does and makes it the current route. */
    private fun currentRoute(routeId: String): Route {
        val request = GetRouteByIdRequestData().apply {
            setRouteID(routeId)
            setTravelMode(AppGeneralDataUtil.getTravelModeValue())
        }
        val answer = runBlocking { RequestHandler.sendRequest(Request.of(6, request), request) } as ServerResponse
        DataProvider.getInstance().setCurrentRoute((answer.data as FindRouteByIdResponseData).route)
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(app))
        return DataProvider.getInstance().currentRoute
    }

    /** The completion screen for this status, with the extras UpdateAddressStatusUiAction gives it. */
    protected fun openCompletion(stop: Address, status: AddressStatus): Activity {
        val position = DataProvider.getInstance().currentRoute.addresses.indexOfFirst { it.addressID == stop.addressID }
        val intent = Intent(app, MandatoryActionsActivity::class.java).putExtras(bundleOf(
            "position" to position,
            "KEY_ARGS_ADDRESS_STATUS" to status,
            "KEY_ADDRESS_ID" to stop.addressID,
            VisitMandatoryCompletionFragment.MARK_AS_DEPARTED_TOO to true,
        ))
        return start(intent).also { Screen.settle(1000) }
    }

    /** Runs the screen the activity started last, as the system would, and hands its result back. */
    protected fun runStarted(from: Activity, steps: (Activity) -> Unit) {
        val intent = shadowOf(from).nextStartedActivityForResult ?: throw AssertionError("nothing started")
        val controller = Robolectric.buildActivity(MandatoryActionsActivity::class.java, intent.intent).setup()
        Screen.settle(800)
        steps(controller.get())
        Screen.settle(800)
        val shadow = shadowOf(controller.get())
        controller.pause().stop().destroy()
        shadowOf(from).receiveResult(intent.intent, shadow.resultCode, shadow.resultIntent)
        Screen.settle(500)
    }

    /** The stop as the server stand-in lists it in the route. */
    protected fun serverStop(stop: Address): JsonObject {
        val body = okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder()
                .url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=${DataProvider.getInstance().currentRoute.routeId}")
                .header("Authorization", "Bearer " + com.velteza.alvevik.core.network.utils.AuthToken.credentialForRequest())
                .build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        return body.getAsJsonArray("addresses").map { it.asJsonObject }.first { it["route_destination_id"].asLong == stop.addressID }
    }

    companion object {
        /** The marketplace feature that turns workflows on. */
        const val WORKFLOW_FEATURE = "82817F4D0580E8549FB0B1AD98F62757"
        private const val ACCOUNT_TYPE_ID = "keyUserAccountTypeId"
    }
}
