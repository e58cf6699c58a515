package com.velteza.alvevik.ui.fragments.orders.list

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.textfield.TextInputLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity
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

/** Orders (drawer 13): the list, its search, an order's details and navigating to it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrdersScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private fun addOrder(address: String, status: Int) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/order.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"address_1":"$address","cached_lat":40.7,"cached_lng":-74.0,"last_status":$status}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    /** The signed-in main screen with the drawer's Orders entry chosen. */
    private fun openOrders(): MainTabActivity {
        Screen.online(app)
        addOrder("12 Bakery Lane", 0)
        addOrder("9 Harbor Road", 14)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(1000)
        activity.selectItem(13)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "12 Bakery Lane"))
        return activity
    }

    private fun started(): Activity {
        val intent = shadowOf(app).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { Screen.settle(2000) }
    }

    @Test
    fun theOrdersShowWithTheirStatusAndTheSearchNarrowsThem() {
        val activity = openOrders()
        assertTrue(Screen.texts(activity).containsAll(listOf("9 Harbor Road", "New", "Delivered")))

        activity.findViewById<TextInputLayout>(R.id.orderSearchView)!!.editText!!.setText("harbor")
        Screen.settle(2000)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), "9 Harbor Road" in shown)
        assertFalse(shown.toString(), "12 Bakery Lane" in shown)
    }

    @Test
    fun anOrdersDetailsShowItAndNavigateOpensTheInAppNavigation() {
        Screen.click(openOrders(), "12 Bakery Lane")
        val info = started()
        assertTrue(info is NewOrderInfoActivity)
        assertTrue(Screen.texts(info).toString(), Screen.waitFor(info, "12 Bakery Lane", 5000))

        Screen.click(info, "Navigate")
        val navigation = started()
        assertTrue(navigation is NavigationActivity)
        assertFalse(navigation.isFinishing)
    }
}
