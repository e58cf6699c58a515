package com.velteza.multipackagedelivery.presentation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Multi-package delivery: a workflow with an ERP delivery opens the host, its tasks, the item list, the customer ref, cash on delivery, the signature and Done. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen measured with real text, so the host's lazy lists compose the unloading button.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MultiPackageDeliveryHostFragmentTest : CompletionStandIn() {

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    /** Settles with drawn frames, as the device's display gives them, until [text] shows. */
    private fun framesUntil(screen: Activity, text: String) = framesUntil(screen) { Screen.texts(screen).any { it.contains(text) } }

    private fun framesUntil(screen: Activity, done: () -> Boolean): Boolean {
        repeat(40) {
            screen.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Screen.settle(250)
            if (done()) return true
        }
        return false
    }

    /** Draws a stroke across the middle of the signature pad with the finger, as the driver signs. */
    private fun sign(screen: Activity) {
        val pad = { Screen.nodes(screen).first { Screen.label(it).contains("Signature pad") }.boundsInRoot }
        // The pad takes the height left between the header and the buttons once a frame has laid them out.
        assertTrue(framesUntil(screen) { pad().height > 0 })
        val root = Screen.roots(screen).flatMap { Screen.views(it) }.first { it is RootForTest }
        val t0 = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 16L, action, pad().center.x - 50 + i * 10, pad().center.y + i * 5, 0))
            Screen.settle(20)
        }
    }

    @Test
    fun anErpDeliveryStopListsItsTasksAndUnloadsAnItemWhoseCodeIsTypedByHand() {
        store.enableFeature("driver@example.com", ERP_DELIVERY_FEATURE)
        store.addErpItem("driver@example.com", json("""{"item_id":"I1","display_name":"Water 6-pack","description":"Still water",
            "internal_identifier":"W6","aliases":[{"item_id":"I1","item_identifier_type_variant_id":"EAN","alias":"4006381333931"}]}"""))
        store.addErpItem("driver@example.com", json("""{"item_id":"I2","display_name":"Juice crate","description":"Orange juice",
            "internal_identifier":"J1","aliases":[{"item_id":"I2","item_identifier_type_variant_id":"EAN","alias":"5000112637922"}]}"""))
        store.addCustomer("driver@example.com", json("""{"customer_id":"C1","name":"Corner Shop","currency":"EUR","billing_type":2}"""), 77)
        store.addPrice("driver@example.com", json("""{"pricing_list_id":"P1","customer_id":"C1","applies_to_item_id":"I1","unit_price":4.5}"""))
        store.addPrice("driver@example.com", json("""{"pricing_list_id":"P1","customer_id":"C1","applies_to_item_id":"I2","unit_price":12.0}"""))
        workflow("""[{"title":"Deliver items","type":"erpDelivery","required":true,"uuid":"E1"},
            {"title":"Customer ref","type":"erpCustomerReferenceNumber","required":false,"uuid":"E2"},
            {"title":"Signature","type":"signature","required":true,"uuid":"E3"}]""")
        loadAccount()
        // The item catalogue, as the app's start loads it for an ERP delivery account.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val erp = component.javaClass.getDeclaredMethod("erpDeliveryApi").apply { isAccessible = true }.invoke(component) as ErpDeliveryApi
        assertEquals(2, runBlocking { erp.loadAllProducts() }.getOrThrow())

        // The device's animations are off, as on a test device: the stop picture's endless shimmer
        // otherwise keeps the host's main thread busy for good.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val stop = currentRouteStop(contactId = 77)
        val host = openCompletion(stop, AddressStatus.COMPLETED)
        assertTrue(Screen.waitFor(host, "Customer ref"))
        // The stop's customer pays cash (as the server's customer list says), so cash on delivery is a task too.
        assertTrue(Screen.texts(host).containsAll(listOf("Signature", "Cash on delivery", "Customer ref", "Unable to complete")))

        assertTrue(framesUntil(host, "Start unloading"))
        Screen.click(host, "Start unloading")
        Screen.click(host, "Enter or scan a code")
        // The harmless mistake: a code the catalogue doesn't know finds nothing.
        Screen.type(host, "[]", "0000")
        assertTrue(Screen.waitFor(host, "Oops! Barcode not found"))
        Screen.type(host, "[0000]", "4006381333931")
        assertTrue(framesUntil(host, "Water 6-pack"))
        Screen.click(host, "Water 6-pack")
        // The customer's price from the server's price list.
        assertTrue(framesUntil(host, "1 added, 0 removed, total weight 4.50"))
        Screen.click(host, "Enter or scan a code")
        Screen.type(host, "[]", "5000112637922")
        assertTrue(framesUntil(host, "Juice crate"))
        Screen.click(host, "Juice crate")
        assertTrue(framesUntil(host, "2 added, 0 removed, total weight 16.50"))

        // Done takes the item back to the delivery tasks; the customer's reference typed there is kept.
        Screen.click(host, "Done")
        assertTrue(Screen.waitFor(host, "MANDATORY TASKS"))
        Screen.click(host, "Customer ref")
        assertTrue(framesUntil(host, "Cancel"))
        Screen.type(host, "[]", "PO-77")
        assertTrue(framesUntil(host, "Done"))
        Screen.click(host, "Done")
        assertTrue(Screen.waitFor(host, "MANDATORY TASKS"))
        Screen.click(host, "Customer ref")
        assertTrue(Screen.waitFor(host, "[PO-77]"))
        host.onBackPressed()
        assertTrue(framesUntil(host, "MANDATORY TASKS: 0"))

        // Cash on delivery: the amount taken shows on its task, which then counts as done.
        Screen.click(host, "Cash on delivery")
        assertTrue(framesUntil(host, "Amount (USD)"))
        Screen.type(host, "[]", "4.50")
        assertTrue(framesUntil(host, "Done"))
        Screen.click(host, "Done")
        assertTrue(framesUntil(host, "MANDATORY TASKS: 1"))
        assertTrue(Screen.texts(host).contains("4.5"))

        // The signature drawn on its pad is saved, and its task counts as done.
        Screen.click(host, "Signature")
        sign(host)
        Screen.click(host, "Done")
        assertTrue(framesUntil(host, "MANDATORY TASKS: 2"))

        // Done completes the stop: its items go to the server with their receipt, then its status.
        Screen.click(host, "Done")
        assertTrue(BackgroundJobs.settleUntil { serverStop(stop)["additional_status"].asString == "Completed" })
        val unloaded = serverUnloaded()
        assertEquals(setOf("I1" to 4.5, "I2" to 12.0), unloaded.map { it["item_master_id"].asString to it["final_price"].asDouble }.toSet())
        // In the customer's currency, with the reference typed for them.
        assertEquals(setOf("EUR" to "PO-77"), unloaded.map { it["currency_code"].asString to it["customer_reference_number"].asString }.toSet())
        assertEquals(1, unloaded.map { it["invoice_id"].asString }.filter { it.isNotEmpty() }.toSet().size)
    }

    /** The items the stand-in keeps as unloaded at stops of the current route. */
    private fun serverUnloaded(): List<JsonObject> {
        val body = """{"filters":{"route_id":["${DataProvider.getInstance().currentRoute.routeId}"]}}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/modules/api/v5.0/erp/destination-inventories/list")
            .header("Authorization", "Bearer " + AuthToken.credentialForRequest()).post(body).build()
        return OkHttpClient().newCall(request).execute().use { answer ->
            JsonParser.parseString(answer.body!!.string()).asJsonObject.getAsJsonArray("items").map { it.asJsonObject }
        }
    }

    private companion object {
        /** The marketplace feature of ERP delivery. */
        const val ERP_DELIVERY_FEATURE = "6DC7250E26D76A843EF07AE437C77CFA"
    }
}
